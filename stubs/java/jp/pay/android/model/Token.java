// Plain billing stand-in for PAY.JP's Token model: the issued token id.
package jp.pay.android.model;

public class Token {

    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Token(id=" + id + ")";
    }
}
