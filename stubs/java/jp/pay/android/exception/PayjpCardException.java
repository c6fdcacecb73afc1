// Plain billing stand-in for PAY.JP's PayjpCardException: the card was refused (bad number, date, cvc or name).
package jp.pay.android.exception;

public class PayjpCardException extends PayjpApiException {

    public PayjpCardException(String message) {
        super(message);
    }
}
