/*
 * Acts as a launch screen that downloads a JSON document from a remote address, spreads its parts
 * into static lists and a local settings table, then hands over to movielitec. onCreate resets the
 * static lists, builds the request address and starts LoadDataTask. The task's background step
 * calls fetchResponse, which reads the body and calls parseResponse. Its UI step either shows a
 * blocking error dialog or calls openMainActivity. parseResponse fills the static lists and the
 * sixteen menu name and image fields on the background thread, and openMainActivity reads those
 * fields afterwards on the UI thread. Sections are parsed in separate try blocks (jong5 and jong6
 * share one), so one bad section leaves the others intact.
 */
package com.ixvotec.emovielite;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.app.util.ParamStringHelper;
import com.app.config.AdConfig;
import com.app.model.AppInfo;
import com.app.model.CategoryItem;
import com.app.model.MovieItem;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity ends itself either through openMainActivity or through the error dialog's OK
 * button.
 */
public class movielitef extends AppCompatActivity {

    /**
     * Static, so the parsed data stays reachable after this activity finishes. Each onCreate
     * replaces every list with a new empty one before the download starts, so a second launch does
     * not append to the items of the first.
     */
    public static ArrayList<MovieItem> sliderList;

    /**
     * Filled, in order, from the arrays jong1 to jong8 of the response. A list whose array is
     * missing or holds a malformed element keeps only the items parsed before the failure.
     */
    public static ArrayList<MovieItem> movieListOne;
    public static ArrayList<MovieItem> movieListTwo;
    public static ArrayList<MovieItem> movieListThree;
    public static ArrayList<MovieItem> movieListFour;
    public static ArrayList<MovieItem> movieListFive;
    public static ArrayList<MovieItem> movieListSix;
    public static ArrayList<MovieItem> movieListSeven;
    public static ArrayList<MovieItem> movieListEight;
    /**
     * genreList is filled from mygorie and appInfoList from the first element of beatpop.
     * sectionList is only created here and is not filled by this class.
     */
    public static ArrayList<CategoryItem> genreList;
    public static ArrayList<AppInfo> sectionList;
    public static ArrayList<AppInfo> appInfoList;
    /**
     * Set from the application context in onCreate and appended as the last part of the request
     * address.
     */
    public static String packageName;
    String requestUrl;

    private ImageView logoView;
    private SpinKitView spinnerView;
    /**
     * Local store that receives the ten settings rows parseResponse writes under the table name
     * kriesuz.
     */
    AdConfig database;

    /**
     * Menu captions and background images from the first eight elements of nmtithme, forwarded as
     * extras by openMainActivity. Any that parseResponse could not reach stay null.
     */
    String nameOne;
    String nameTwo;
    String nameThree;
    String nameFour;
    String nameFive;
    String nameSix;
    String nameSeven;
    String nameEight;
    String imageOne;
    String imageTwo;
    String imageThree;
    String imageFour;
    String imageFive;
    String imageSix;
    String imageSeven;
    String imageEight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Created before the task starts, because parseResponse writes through it from the
        // background thread.
        database = new AdConfig(getBaseContext());

        packageName = getApplicationContext().getPackageName();
        this.logoView = (ImageView) findViewById(R.id.logos);
        SpinKitView progressBar = (SpinKitView) findViewById(R.id.spin_kit);

        this.spinnerView = progressBar;
        // Fresh lists on every creation, so parseResponse always appends to empty lists.
        sliderList = new ArrayList<>();
        movieListOne = new ArrayList<>();
        movieListTwo = new ArrayList<>();
        movieListThree = new ArrayList<>();
        movieListFour = new ArrayList<>();
        movieListFive = new ArrayList<>();
        movieListSix = new ArrayList<>();
        movieListSeven = new ArrayList<>();
        movieListEight = new ArrayList<>();
        genreList = new ArrayList<>();
        sectionList = new ArrayList<>();
        appInfoList = new ArrayList<>();

        // The address joins, in this order: two decoded resource strings, the WLAN MAC address, a
        // third decoded string, the device info, a fourth decoded string and the package name. All
        // four resources go through ParamStringHelper.decode with the same second argument.
        this.requestUrl = (ParamStringHelper.decode(getString(R.string.xlitew), "ramadhan berkah") + ParamStringHelper.decode(getString(R.string.xlitez), "ramadhan berkah") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "ramadhan berkah") + DeviceInfo.get() + ParamStringHelper.decode(getString(R.string.xlitex), "ramadhan berkah") + packageName);
        // Runs once per onCreate, and its result arrives in onPostExecute on the UI thread.
        new LoadDataTask().execute(this.requestUrl);
    }

    /**
     * Shown when no response body was obtained. Because setCancelable(false) blocks Back and
     * outside taps, OK is the only way out, and it also finishes the activity.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(R.string.xliteg);
        builder.setMessage(R.string.xliteh);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            finish();
        });
        builder.show();
    }

    /**
     * A non-static inner task, so its callbacks can reach the activity's views and methods
     * directly; the lint warning about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadDataTask extends AsyncTask<String, Void, String> {
        LoadDataTask() {
        }

        /**
         * Makes the spinner visible on the UI thread before the download starts; openMainActivity
         * hides it again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            spinnerView.setVisibility(View.VISIBLE);
        }

        /**
         * Runs off the UI thread and uses only the first URL passed to execute.
         */
        @Override
        protected String doInBackground(String... urls) {
            return fetchResponse(urls[0]);
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // A launcher left while loading (Back) neither shows the dialog nor opens the next
            // screen.
            if (isFinishing()) {
                return;
            }
            // A null result means a non-200 status or an exception before the body was read, and
            // an empty body is treated the same. A body that is not valid JSON still passes this
            // check, since parseResponse logs and swallows its parse errors.
            if (str == null || str.length() == 0) {
                showErrorDialog();
                return;
            }
            // nameOne is null here if the menu section failed to parse.
            Log.w("load data", "onPostExecute: " + nameOne);
            openMainActivity();
        }
    }

    /**
     * Shared result of fetchResponse, which parseResponse reads instead of taking a parameter. It
     * stays null unless a 200 response body was read.
     */
    String responseText = null;

    /**
     * Returns the raw body for a 200 response, or null otherwise. Parsing runs here on the
     * background thread before the text is returned, so when onPostExecute sees a non-null value,
     * the static lists and name fields are already filled as far as the JSON allowed.
     */
    private String fetchResponse(String requestUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            // Any other status, such as 404, skips reading and parsing and leaves the result null,
            // which leads to the error dialog.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int read;
                // Copies the stream one byte at a time until read() returns -1 at end of stream.
                while ((read = inputStream.read()) != -1) {
                    baos.write(read);
                }
                byte[] downloadDataBuffer = baos.toByteArray();
                // Decodes the bytes with the platform default charset.
                responseText = new String(downloadDataBuffer);
                // Called only after responseText is assigned, because every block in parseResponse
                // builds its JSONObject from that field.
                parseResponse();
            }
        } catch (Exception e) {
            // Catches network errors and anything from parseResponse that is not a JSONException.
            // If the failure came after the body was assigned, the text is still returned and the
            // main screen still opens.
            e.printStackTrace();
        } finally {
            // connection is null only if creating the URL or opening the connection failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return responseText;
    }


    /**
     * Each section below parses responseText again inside its own try block, so a missing key or
     * array in one section is logged and the remaining sections still run. Every section reads its
     * data from the top-level object kalbe.
     */
    private void parseResponse() throws JSONException {
        try {
            // Reads the first element of yhemi and writes ten rows to kriesuz, each with the key
            // name in Tipe and its string value in IDIkeh. The saves happen one by one, so if
            // BANNERFB is missing, the rows for IDS, STATUS, PLAYDOWNLOAD and INTERSTITIALFB are
            // already saved and the last six are skipped.
            JSONObject appSett = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("yhemi").getJSONObject(0);
            ContentValues values = new ContentValues();
            values.put("Tipe", "IDS");
            values.put("IDIkeh", appSett.getString("IDS"));
            this.database.save("kriesuz", values, null);

            ContentValues values1 = new ContentValues();
            values1.put("Tipe", "STATUS");
            values1.put("IDIkeh", appSett.getString("STATUS"));
            this.database.save("kriesuz", values1, null);

            ContentValues values2 = new ContentValues();
            values2.put("Tipe", "PLAYDOWNLOAD");
            values2.put("IDIkeh", appSett.getString("PLAYDOWNLOAD"));
            this.database.save("kriesuz", values2, null);

            ContentValues values3 = new ContentValues();
            values3.put("Tipe", "INTERSTITIALFB");
            values3.put("IDIkeh", appSett.getString("INTERSTITIALFB"));
            this.database.save("kriesuz", values3, null);

            ContentValues values4 = new ContentValues();
            values4.put("Tipe", "BANNERFB");
            values4.put("IDIkeh", appSett.getString("BANNERFB"));
            this.database.save("kriesuz", values4, null);

            ContentValues values5 = new ContentValues();
            values5.put("Tipe", "NATIVEFB");
            values5.put("IDIkeh", appSett.getString("NATIVEFB"));
            this.database.save("kriesuz", values5, null);

            ContentValues values6 = new ContentValues();
            values6.put("Tipe", "ID");
            values6.put("IDIkeh", appSett.getString("ID"));
            this.database.save("kriesuz", values6, null);

            ContentValues values7 = new ContentValues();
            values7.put("Tipe", "BANNER");
            values7.put("IDIkeh", appSett.getString("BANNER"));
            this.database.save("kriesuz", values7, null);

            ContentValues values8 = new ContentValues();
            values8.put("Tipe", "INTERSTITIAL");
            values8.put("IDIkeh", appSett.getString("INTERSTITIAL"));
            this.database.save("kriesuz", values8, null);

            ContentValues values9 = new ContentValues();
            values9.put("Tipe", "REWARDADS");
            values9.put("IDIkeh", appSett.getString("REWARDADS"));
            this.database.save("kriesuz", values9, null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Only the first element of "beatpop" is used. If any of its seven keys is missing,
            // nothing is added to appInfoList.
            JSONObject beatDetail = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("beatpop").getJSONObject(0);
            AppInfo beatObj = new AppInfo();
            beatObj.setMessage(beatDetail.getString("beat"));
            beatObj.setUrl(beatDetail.getString("drect"));
            beatObj.setLink(beatDetail.getString("drects"));
            beatObj.setTitle(beatDetail.getString("titledrect"));
            beatObj.setTerms(beatDetail.getString("termc"));
            beatObj.setPolicy(beatDetail.getString("priv"));
            beatObj.setAgreement(beatDetail.getString("gdpr"));
            appInfoList.add(beatObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray categoryArray = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("mygorie");
            // A missing key in element i stops the loop and keeps the categories from the elements
            // before i. An empty mygorie leaves genreList empty.
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject categoryObject = categoryArray.getJSONObject(i);
                CategoryItem category = new CategoryItem();
                category.setId(categoryObject.getString("gori"));
                category.setName(categoryObject.getString("gorinm"));
                category.setThumbnail(categoryObject.getString("cattumb"));
                genreList.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray menuArray = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("nmtithme");
            // The eight entries are read by fixed index, so the response needs at least eight.
            // With five entries, getJSONObject(5) throws: nameOne to nameFive and imageOne to
            // imageFive keep their values, and the last three pairs stay null. Entries past the
            // eighth are ignored.
            JSONObject menu1 = menuArray.getJSONObject(0);
            nameOne = menu1.getString("nmes");
            imageOne = menu1.getString("bgnmes");
            JSONObject menu2 = menuArray.getJSONObject(1);
            nameTwo = menu2.getString("nmes");
            imageTwo = menu2.getString("bgnmes");
            JSONObject menu3 = menuArray.getJSONObject(2);
            nameThree = menu3.getString("nmes");
            imageThree = menu3.getString("bgnmes");
            JSONObject menu4 = menuArray.getJSONObject(3);
            nameFour = menu4.getString("nmes");
            imageFour = menu4.getString("bgnmes");
            JSONObject menu5 = menuArray.getJSONObject(4);
            nameFive = menu5.getString("nmes");
            imageFive = menu5.getString("bgnmes");
            JSONObject menu6 = menuArray.getJSONObject(5);
            nameSix = menu6.getString("nmes");
            imageSix = menu6.getString("bgnmes");
            JSONObject menu7 = menuArray.getJSONObject(6);
            nameSeven = menu7.getString("nmes");
            imageSeven = menu7.getString("bgnmes");
            JSONObject menu8 = menuArray.getJSONObject(7);
            nameEight = menu8.getString("nmes");
            imageEight = menu8.getString("bgnmes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If the "seksek" array is empty, sliderList stays empty without any error.
            JSONArray sliderArray = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("seksek");
            for (int i = 0; i < sliderArray.length(); i++) {
                JSONObject sliderObject = sliderArray.getJSONObject(i);
                MovieItem sliderItem = new MovieItem();
                // Each element must supply all seven keys. The first element that lacks one ends
                // the loop, and the earlier items stay in sliderList.
                sliderItem.setId(sliderObject.getString("unid"));
                sliderItem.setName(sliderObject.getString("unmee"));
                sliderItem.setRating(sliderObject.getString("ratun"));
                sliderItem.setContent(sliderObject.getString("contun"));
                sliderItem.setThumbnail(sliderObject.getString("unthum"));
                sliderItem.setDetail(sliderObject.getString("detum"));
                sliderItem.setDescription(sliderObject.getString("descun"));
                sliderList.add(sliderItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // jong1 to jong4 are handled alike: each element becomes a MovieItem with the same seven
        // keys as the slider and is appended to the matching list in array order.
        try {
            JSONArray movieArrayList1 = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("jong1");
            for (int i = 0; i < movieArrayList1.length(); i++) {
                JSONObject movieLatest = movieArrayList1.getJSONObject(i);
                MovieItem movieItem = new MovieItem();
                movieItem.setId(movieLatest.getString("unid"));
                movieItem.setName(movieLatest.getString("unmee"));
                movieItem.setRating(movieLatest.getString("ratun"));
                movieItem.setContent(movieLatest.getString("contun"));
                movieItem.setThumbnail(movieLatest.getString("unthum"));
                movieItem.setDetail(movieLatest.getString("detum"));
                movieItem.setDescription(movieLatest.getString("descun"));
                movieListOne.add(movieItem);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            JSONArray movieArrayList2 = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("jong2");
            for (int i = 0; i < movieArrayList2.length(); i++) {
                JSONObject movieLatest = movieArrayList2.getJSONObject(i);
                MovieItem movieItem = new MovieItem();
                movieItem.setId(movieLatest.getString("unid"));
                movieItem.setName(movieLatest.getString("unmee"));
                movieItem.setRating(movieLatest.getString("ratun"));
                movieItem.setContent(movieLatest.getString("contun"));
                movieItem.setThumbnail(movieLatest.getString("unthum"));
                movieItem.setDetail(movieLatest.getString("detum"));
                movieItem.setDescription(movieLatest.getString("descun"));
                movieListTwo.add(movieItem);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            JSONArray movieArrayList3 = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("jong3");
            for (int i = 0; i < movieArrayList3.length(); i++) {
                JSONObject movieLatest = movieArrayList3.getJSONObject(i);
                MovieItem movieItem = new MovieItem();
                movieItem.setId(movieLatest.getString("unid"));
                movieItem.setName(movieLatest.getString("unmee"));
                movieItem.setRating(movieLatest.getString("ratun"));
                movieItem.setContent(movieLatest.getString("contun"));
                movieItem.setThumbnail(movieLatest.getString("unthum"));
                movieItem.setDetail(movieLatest.getString("detum"));
                movieItem.setDescription(movieLatest.getString("descun"));
                movieListThree.add(movieItem);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            JSONArray movieArrayList4 = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("jong4");
            for (int i = 0; i < movieArrayList4.length(); i++) {
                JSONObject movieLatest = movieArrayList4.getJSONObject(i);
                MovieItem movieItem = new MovieItem();
                movieItem.setId(movieLatest.getString("unid"));
                movieItem.setName(movieLatest.getString("unmee"));
                movieItem.setRating(movieLatest.getString("ratun"));
                movieItem.setContent(movieLatest.getString("contun"));
                movieItem.setThumbnail(movieLatest.getString("unthum"));
                movieItem.setDetail(movieLatest.getString("detum"));
                movieItem.setDescription(movieLatest.getString("descun"));
                movieListFour.add(movieItem);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // jong5 and jong6 share one try block. If jong5 is missing or one of its elements lacks a
        // key, jong6 is never read and movieListSix stays empty.
        try {
            JSONObject json_data = new JSONObject(responseText).getJSONObject("kalbe");
            JSONArray genreArray1 = json_data.getJSONArray("jong5");
            for (int i2 = 0; i2 < genreArray1.length(); i2++) {
                JSONObject genreJson = genreArray1.getJSONObject(i2);
                MovieItem genreItem = new MovieItem();
                genreItem.setId(genreJson.getString("unid"));
                genreItem.setName(genreJson.getString("unmee"));
                genreItem.setRating(genreJson.getString("ratun"));
                genreItem.setContent(genreJson.getString("contun"));
                genreItem.setThumbnail(genreJson.getString("unthum"));
                genreItem.setDetail(genreJson.getString("detum"));
                genreItem.setDescription(genreJson.getString("descun"));
                movieListFive.add(genreItem);
            }
            // Reached only after every element of jong5 has parsed.
            JSONArray genreArray2 = json_data.getJSONArray("jong6");
            for (int i2 = 0; i2 < genreArray2.length(); i2++) {
                JSONObject genreJson = genreArray2.getJSONObject(i2);
                MovieItem genreItem = new MovieItem();
                genreItem.setId(genreJson.getString("unid"));
                genreItem.setName(genreJson.getString("unmee"));
                genreItem.setRating(genreJson.getString("ratun"));
                genreItem.setContent(genreJson.getString("contun"));
                genreItem.setThumbnail(genreJson.getString("unthum"));
                genreItem.setDetail(genreJson.getString("detum"));
                genreItem.setDescription(genreJson.getString("descun"));
                movieListSix.add(genreItem);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // jong7 and jong8 go back to separate blocks, so each one fails on its own.
        try {
            JSONArray genreArray3 = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("jong7");
            for (int i2 = 0; i2 < genreArray3.length(); i2++) {
                JSONObject genreJson = genreArray3.getJSONObject(i2);
                MovieItem genreItem = new MovieItem();
                genreItem.setId(genreJson.getString("unid"));
                genreItem.setName(genreJson.getString("unmee"));
                genreItem.setRating(genreJson.getString("ratun"));
                genreItem.setContent(genreJson.getString("contun"));
                genreItem.setThumbnail(genreJson.getString("unthum"));
                genreItem.setDetail(genreJson.getString("detum"));
                genreItem.setDescription(genreJson.getString("descun"));
                movieListSeven.add(genreItem);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            JSONArray genreArray4 = new JSONObject(responseText).getJSONObject("kalbe").getJSONArray("jong8");
            for (int i2 = 0; i2 < genreArray4.length(); i2++) {
                JSONObject genreJson = genreArray4.getJSONObject(i2);
                MovieItem genreItem = new MovieItem();
                genreItem.setId(genreJson.getString("unid"));
                genreItem.setName(genreJson.getString("unmee"));
                genreItem.setRating(genreJson.getString("ratun"));
                genreItem.setContent(genreJson.getString("contun"));
                genreItem.setThumbnail(genreJson.getString("unthum"));
                genreItem.setDetail(genreJson.getString("detum"));
                genreItem.setDescription(genreJson.getString("descun"));
                movieListEight.add(genreItem);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }



    /**
     * Passes the sixteen menu fields as string extras under fixed keys, one to eight and imgone to
     * imgeight; null fields are passed as null extras.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, movielitec.class);
        intent.putExtra("one", nameOne);
        intent.putExtra("two", nameTwo);
        intent.putExtra("three", nameThree);
        intent.putExtra("four", nameFour);
        intent.putExtra("five", nameFive);
        intent.putExtra("six", nameSix);
        intent.putExtra("seven", nameSeven);
        intent.putExtra("eight", nameEight);
        intent.putExtra("imgone", imageOne);
        intent.putExtra("imgtwo", imageTwo);
        intent.putExtra("imgthree", imageThree);
        intent.putExtra("imgfour", imageFour);
        intent.putExtra("imgfive", imageFive);
        intent.putExtra("imgsix", imageSix);
        intent.putExtra("imgseven", imageSeven);
        intent.putExtra("imgeight", imageEight);
        startActivity(intent);
        spinnerView.setVisibility(View.GONE);
        // Finishing after startActivity removes this screen from the back stack, so Back from
        // movielitec does not return to the splash screen.
        finish();
    }

}
