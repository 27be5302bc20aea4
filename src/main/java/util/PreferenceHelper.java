/*
 * Reads and writes values in a private SharedPreferences file named by spName. Each call reopens
 * that file through the given Context. Every put except putObject commits synchronously and
 * returns whether the commit succeeded. Objects are stored as strings, first with Java
 * serialization and then Base64, and getObject reverses both steps. The one-argument getters fall
 * back to -1, null or false when the key is absent.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PreferenceHelper {

    public static final String DEFAULT_NAME = "car";

    /**
     * Public and mutable; changing it sends every later call on this helper to another file.
     */
    public String spName;

    private PreferenceHelper(String spName) {
        this.spName = spName;
    }

    /**
     * Builds a new helper on each call; helpers with the same name all read and write the same
     * file.
     */
    public static PreferenceHelper getDefault() {
        return new PreferenceHelper(DEFAULT_NAME);
    }

    public static PreferenceHelper forName(String spName) {
        return new PreferenceHelper(spName);
    }

    public boolean putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes to disk before returning, so false means the value was not persisted.
        return editor.commit();
    }

    public boolean remove(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        return editor.commit();
    }

    public String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public String getString(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // A key that holds a non-string value, such as one written by putInt, makes getString
        // throw ClassCastException.
        return settings.getString(key, defaultValue);
    }

    public boolean putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public int getInt(Context context, String key) {
        // A stored -1 cannot be told apart from a missing key here; the three-argument form can
        // tell them apart.
        return getInt(context, key, -1);
    }

    public int getInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    public boolean putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public long getLong(Context context, String key) {
        return getLong(context, key, -1L);
    }

    public long getLong(Context context, String key, long defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    public boolean putFloat(Context context, String key, float value) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public float getFloat(Context context, String key) {
        return getFloat(context, key, -1f);
    }

    public float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return settings.getFloat(key, defaultValue);
    }

    public boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }

    public void putObject(Context context, String key, Object object) {

        SharedPreferences sharedPrefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        ObjectOutputStream obs = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            obs = new ObjectOutputStream(baos);
            // object must be Serializable, including every field it reaches; otherwise the
            // IOException below is printed and nothing is stored.
            obs.writeObject(object);
            // Base64.DEFAULT inserts line breaks into long output; getObject decodes with the same
            // flag.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            SharedPreferences.Editor editor = sharedPrefs.edit();

            editor.putString(key, objectVal);
            // Unlike the typed puts, the commit result is not reported.
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the order of these two closes does
            // not matter.
            try {
                if (baos != null) {
                    baos.close();
                }
                if (obs != null) {
                    obs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public <T> T getObject(Context context, String key, Class<T> clazz) {

        SharedPreferences sharedPrefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        T result = null;
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;

        // A missing key skips decoding and returns null, the same result as a failed read.
        if (sharedPrefs.contains(key)) {
            String encoded = sharedPrefs.getString(key, null);
            // The string must have been written by putObject; text that is not Base64 makes decode
            // throw IllegalArgumentException, which is not caught here.
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            bais = new ByteArrayInputStream(bytes);

            try {
                ois = new ObjectInputStream(bais);
                // readObject rebuilds the stored object graph; a class that is not on the
                // classpath, or one whose serialVersionUID has changed, ends in the catch blocks
                // with a null result.
                result = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }


}
