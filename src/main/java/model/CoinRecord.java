/*
 * An immutable value holding one coin credit as three strings, which CoinRecordSender turns into
 * JSON.
 */
package model;

/**
 * One coin credit: when, how many and what for.
 */
public class CoinRecord {

    public final String time;
    public final String amount;
    public final String source;

    public CoinRecord(String time, String amount, String source) {
        this.time = time;
        this.amount = amount;
        this.source = source;
    }
}
