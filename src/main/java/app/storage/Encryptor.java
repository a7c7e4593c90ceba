/*
 * A lazily created shared helper. It turns today's date or a parsed input date into dd/MM/yyyy,
 * and it turns text into UTF-8 bytes and then into URL-safe Base64 without padding or line breaks.
 */
package app.storage;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates for display (dd/MM/yyyy) and the encoded customer id of the CustomerID parameter.
 */
public class Encryptor {
    public static Encryptor instance;

    /**
     * The method is synchronized, so two threads that call it first at the same time still create
     * only one object.
     */
    public static synchronized Encryptor getInstance() {
        if (instance == null) {
            instance = new Encryptor();
        }
        return instance;
    }

    public String getCurrentDate() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /**
     * Takes a date picker's d/M/yyyy or the portal's yyyy-MM-dd'T'HH:mm:ss; a text in neither form
     * is returned as it is.
     */
    public String formatDate(String date) {
        // Any T in the text selects the portal's pattern; every other text is parsed as
        // day/month/year. A null date throws at contains, before the try block is reached.
        String pattern = date.contains("T") ? "yyyy-MM-dd'T'HH:mm:ss" : "d/M/yyyy";
        try {
            return new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(pattern).parse(date));
        } catch (ParseException e) {
            // Only ParseException is caught, so text that cannot be parsed comes back unchanged.
            return date;
        }
    }

    /**
     * URL-safe Base64 of the text, which the portal decodes; "" stays "".
     */
    public String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
