/*
 * Reads a JSON array of provinces from the city.json asset on a background thread. On the main
 * thread it then shows a list dialog of province names and, after a tap, a second list of that
 * province's cities. The array from doInBackground reaches onPostExecute and stays in the click
 * listener, so the tapped index picks the province object; showCities does the same with the
 * cities array. The chosen names and ids go to the OnSubmit set beforehand.
 */
package cn.cyvarex.sdp.view.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.cyvarex.sdp.utils.AssetReader;

/**
 * Loads provinces and their cities from assets/city.json, then lets the user choose a province
 * and a city in two lists and hands both to OnSubmit.
 */
public class AddressInitTask extends AsyncTask<Void, Void, JSONArray> {
    /**
     * Used both to read the asset and to build both dialogs.
     */
    private final Activity activity;
    private OnSubmit onSubmit;

    public interface OnSubmit {
        void submit(String province, String city, long provinceId, long cityId);
    }

    /**
     * hideCounty: the data holds no counties, so only province and city are offered either way.
     */
    public AddressInitTask(Activity activity, boolean hideCounty) {
        this.activity = activity;
    }

    public void setOnSubmit(OnSubmit onSubmit) {
        this.onSubmit = onSubmit;
    }

    @Override
    protected JSONArray doInBackground(Void... params) {
        try {
            return new JSONArray(AssetReader.readAssetText(activity, "city.json"));
        } catch (JSONException e) {
            // Unparsable JSON yields null, which onPostExecute treats as nothing to show.
            return null;
        }
    }

    @Override
    protected void onPostExecute(final JSONArray provinces) {
        if (provinces == null) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("选择省份")
                .setItems(names(provinces), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showCities(provinces.optJSONObject(which));
                    }
                }).show();
    }

    private void showCities(final JSONObject province) {
        // The tapped city index below is looked up in this same array, so the labels and the
        // objects stay aligned.
        final JSONArray cities = province.optJSONArray("cities");
        new AlertDialog.Builder(activity).setTitle(province.optString("name"))
                .setItems(names(cities), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject city = cities.optJSONObject(which);
                        if (onSubmit != null) {
                            // With no OnSubmit set the city tap does nothing; ids are read with
                            // optLong, so a missing id arrives as 0.
                            onSubmit.submit(province.optString("name"), city.optString("name"),
                                    province.optLong("id"), city.optLong("id"));
                        }
                    }
                }).show();
    }

    /**
     * Builds the labels in array order, so a dialog's tap index is also the index into the array;
     * every element is expected to be an object.
     */
    private static String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = array.optJSONObject(i).optString("name");
        }
        return names;
    }
}
