/*
 * Withdrawal-record reply: a total string plus a list of entries, each with withdrawal, dataTime
 * and amount fields.
 */
package com.tallanex.liandongysy.dto;

import java.util.List;

/**
 * merchant/wallet/queryWithdrawalRecord 应答
 */
public class WithdrawalRecordDTO extends BaseDTO {
    private DataDTO data;

    public DataDTO getData() { return data; }

    public static class DataDTO {
        /**
         * total is a string as sent and is not checked against the list length.
         */
        private String total;
        /**
         * Null when the key is absent, and entries keep the reply's order.
         */
        private List<TaccountDetailDTOListDTO> taccountDetailDTOList;

        public String getTotal() { return total; }
        public List<TaccountDetailDTOListDTO> getTaccountDetailDTOList() { return taccountDetailDTOList; }

        public static class TaccountDetailDTOListDTO {
            private String withdrawal;
            private String dataTime;
            private String amount;

            public String getWithdrawal() { return withdrawal; }
            public String getDataTime() { return dataTime; }
            public String getAmount() { return amount; }
        }
    }
}
