#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries that Maven copied to target/aar,
# puts their classes on the class paths, and runs Debian's aapt to make R and the resource package.
set -euo pipefail
target="$1"
base="$(cd "$target/.." && pwd)"
out="$target/aar-unpacked"
rm -rf "$out" && mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$out/$name"
  unzip -q -o "$aar" -d "$dir"
  dest="$target/classes"
  case "$aar" in "$target"/aar-test/*) dest="$target/test-classes" ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -q -n "$dir/classes.jar" -d "$dest"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ] && [ "$dest" = "$target/classes" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  -J "$target/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"
