/*
 * send writes nothing itself: it builds a JSON object with the keys time, amount and source and
 * returns its text.
 */
package record;

import org.json.JSONException;
import org.json.JSONObject;

import model.CoinRecord;

/**
 * Turns a coin record into the one line of JSON that the screens keep in the "coin_re" file.
 */
public class CoinRecordSender {

    public String send(CoinRecord record) {
        try {
            return new JSONObject()
                    .put("time", record.time)
                    .put("amount", record.amount)
                    .put("source", record.source)
                    .toString();
        } catch (JSONException e) {
            // The keys are fixed and the values are strings, so the checked exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
