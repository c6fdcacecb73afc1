// Plain billing stand-in for PAY.JP's Task: a unit of work run synchronously with run().
package jp.pay.android;

import java.io.IOException;

public interface Task<T> {

    /** Runs the work on the calling thread; throws on failure. */
    T run() throws IOException;
}
