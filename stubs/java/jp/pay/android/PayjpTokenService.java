// Plain billing stand-in for PAY.JP's token service: checks the card fields locally and issues a token id; no server.
package jp.pay.android;

import java.security.SecureRandom;
import java.time.YearMonth;

import jp.pay.android.exception.PayjpCardException;
import jp.pay.android.model.Token;

public class PayjpTokenService {

    private static final SecureRandom RANDOM = new SecureRandom();

    PayjpTokenService() {
    }

    /** The returned task checks the card when run and throws PayjpCardException for a bad one. */
    public Task<Token> createToken(final PayjpTokenParam param) {
        return new Task<Token>() {
            @Override
            public Token run() {
                // Unlike the PAY.JP SDK, whose token task sends the card to the PAY.JP API and
                // reports refusals from its answer, this stub judges the card by its own local
                // rules, so a network failure or a rate limit never happens here.
                checkCard(param);
                return new Token(newTokenId());
            }
        };
    }

    static void checkCard(PayjpTokenParam param) {
        String number = param.getNumber().replace(" ", "").replace("-", "");
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            throw new PayjpCardException("invalid_number");
        }
        if (!param.getCvc().matches("\\d{3,4}")) {
            throw new PayjpCardException("invalid_cvc");
        }
        if (!param.getExpMonth().matches("\\d{1,2}")) {
            throw new PayjpCardException("invalid_expiry_month");
        }
        int month = Integer.parseInt(param.getExpMonth());
        if (month < 1 || month > 12) {
            throw new PayjpCardException("invalid_expiry_month");
        }
        String yearText = param.getExpYear();
        if (!yearText.matches("\\d{2}|\\d{4}")) {
            throw new PayjpCardException("invalid_expiry_year");
        }
        int year = Integer.parseInt(yearText);
        if (yearText.length() == 2) {
            year += 2000;
        }
        if (YearMonth.of(year, month).isBefore(YearMonth.now())) {
            throw new PayjpCardException("expired_card");
        }
        if (param.getName() == null || param.getName().trim().isEmpty()) {
            throw new PayjpCardException("invalid_name");
        }
    }

    static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    private static String newTokenId() {
        byte[] bytes = new byte[15];
        RANDOM.nextBytes(bytes);
        StringBuilder id = new StringBuilder("tok_");
        for (byte b : bytes) {
            id.append(String.format("%02x", b & 0xff));
        }
        return id.toString();
    }
}
