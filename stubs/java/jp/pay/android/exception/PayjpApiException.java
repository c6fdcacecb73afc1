// Plain billing stand-in for PAY.JP's PayjpApiException: an error answer of the PAY.JP API.
package jp.pay.android.exception;

public class PayjpApiException extends RuntimeException {

    public PayjpApiException(String message) {
        super(message);
    }
}
