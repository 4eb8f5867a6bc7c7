/*
 * Base class for page network tasks: subclasses implement three hooks that run before, during and
 * after the background request. With dialogId set to 1, a loading-dialog message is posted before
 * the request and a dismiss message after it.
 */
package com.tallanex.liandongysy.net;

import android.os.AsyncTask;
import android.os.Handler;

import com.tallanex.liandongysy.R;

/**
 * 页面网络任务的基类：请求前后通过 Handler 显示/关闭加载框，结果在 UI 线程交给 handleResult()
 */
public abstract class NetAsyncTask extends AsyncTask<String, Integer, String> {
    protected Handler handler;
    protected HttpTask httptask;
    private int dialogId;

    public NetAsyncTask(Handler handler) {
        this.handler = handler;
        this.httptask = new HttpTask(handler);
    }

    public void setDialogId(int dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    protected void onPreExecute() {
        // Any value other than 1, including the default 0, shows no dialog.
        if (dialogId == 1 && handler != null) {
            handler.sendEmptyMessage(R.id.ui_show_dialog);
        }
        handlePreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return handleNetworkProcess(params);
        } catch (Exception e) {
            e.printStackTrace();
            httptask.showText("网络连接失败，请检查网络");
            // onPostExecute ignores its argument, so subclasses keep their own outcome fields; an
            // exception also posts a connection-failure text.
            return "1";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if (dialogId == 1 && handler != null) {
            handler.sendEmptyMessage(R.id.ui_dismiss_dialog);
        }
        handleResult();
    }

    protected abstract void handlePreExecute();

    protected abstract String handleNetworkProcess(String... params) throws Exception;

    protected abstract void handleResult();
}
