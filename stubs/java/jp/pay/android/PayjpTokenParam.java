// Plain billing stand-in for PAY.JP's PayjpTokenParam: the card fields a token is created from.
package jp.pay.android;

public class PayjpTokenParam {

    private final String number;
    private final String cvc;
    private final String expMonth;
    private final String expYear;
    private final String name;

    private PayjpTokenParam(Builder builder) {
        this.number = builder.number;
        this.cvc = builder.cvc;
        this.expMonth = builder.expMonth;
        this.expYear = builder.expYear;
        this.name = builder.name;
    }

    public String getNumber() {
        return number;
    }

    public String getCvc() {
        return cvc;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private final String number;
        private final String cvc;
        private final String expMonth;
        private final String expYear;
        private String name;

        public Builder(String number, String cvc, String expMonth, String expYear) {
            this.number = number == null ? "" : number;
            this.cvc = cvc == null ? "" : cvc;
            this.expMonth = expMonth == null ? "" : expMonth;
            this.expYear = expYear == null ? "" : expYear;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public PayjpTokenParam build() {
            return new PayjpTokenParam(this);
        }
    }
}
