/*
 * Shares one static instance that carries a callback of an empty interface type.
 */
package app.font.model;

public class CallbackHolder {

    public static CallbackHolder instance;

    public Callback callback;

    public interface Callback {

    }
}
