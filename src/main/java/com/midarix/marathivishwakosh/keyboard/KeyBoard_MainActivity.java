/*
 * Runs a search screen that swaps between a grid of starting letters and a custom on-screen
 * keyboard, and opens other activities from its buttons. The keys in keys[0..41] take their text
 * and tags from one of three 42-entry arrays (letterKeys, matraKeys, numberKeys), so the same
 * views serve every layout. The tags on changeButton ("lower" or "upper") and numButton ("num" or
 * "ABC") record which layout is up, and both onClick and setBaraKhadi read them. A key press
 * appends the key's tag to searchText. In the consonant layout it also refills the eleven
 * barakhadi keys and shows their row. onCreate must set up the consonant layout and its tags
 * before the first press, and it forwards pause, resume and destroy to adView.
 */
package com.midarix.marathivishwakosh.keyboard;

import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import app.util.TextBuilderHelper;
import app.adapter.AlphabetAdapter;
import app.model.AlphabetItem;

import com.midarix.marathivishwakosh.ActivityKhandaList;
import com.midarix.marathivishwakosh.ActivityKhandaListForPrastavna;
import com.midarix.marathivishwakosh.ActivitySampurnaSuchi;
import com.midarix.marathivishwakosh.ActivityVishayavarSuchiList;
import com.midarix.marathivishwakosh.R;

import java.util.ArrayList;

public class KeyBoard_MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {

    /**
     * Visible only while the keyboard is hidden: onTouch on searchText hides it, and the done key
     * shows it again.
     */
    public GridView wordGrid;
    /**
     * keyboardLayout and xK1Layout are always shown or hidden together, by onTouch and by the done
     * key.
     */
    public RelativeLayout keyboardLayout;
    public RelativeLayout xK1Layout;
    public EditText searchText;
    public Button khandaYadiButton;
    public Button prastavnaButton;
    public Button vishayavarSuchiButton;
    public Button sampurnaSuchiButton;
    public Button searchImageButton;
    /**
     * Filled once in onCreate and handed to wordAdapter, so grid position n and wordItems.get(n)
     * are the same item; WordItemClickListener depends on that.
     */
    public ArrayList<AlphabetItem> wordItems = new ArrayList<AlphabetItem>();
    public AlphabetAdapter wordAdapter;
    public KeyboardButton spaceButton;
    public KeyboardButton doneButton;
    public KeyboardButton changeButton;
    public KeyboardButton backButton;
    public KeyboardButton numButton;
    public TableRow firstKeyRow;
    public KeyboardButton barakhadiButton1;
    public KeyboardButton barakhadiButton2;
    public KeyboardButton barakhadiButton3;
    public KeyboardButton barakhadiButton4;
    public KeyboardButton barakhadiButton5;
    public KeyboardButton barakhadiButton6;
    public KeyboardButton barakhadiButton7;
    public KeyboardButton barakhadiButton8;
    public KeyboardButton barakhadiButton9;
    public KeyboardButton barakhadiButton10;
    public KeyboardButton barakhadiButton11;
    public LinearLayout adContainer;
    /**
     * Built in onCreate and added to adContainer; onPause, onResume and onDestroy each make one
     * call on it, always after a null check.
     */
    public c.b.b.a.b.e adView;
    /**
     * Shown, and not cancelable, at the end of ad setup in onCreate; closed by the interstitial
     * listener or by onDestroy.
     */
    public ProgressDialog progressDialog;
    public c.b.b.a.b.h interstitialAd;
    /**
     * Second layout for keys[0..41], reached from the consonant layout with changeButton. It has
     * 42 entries, one per key index, and one entry is three chars long, so a single press of that
     * key appends three chars.
     */
    public String[] matraKeys = {"\u093a", "\u093b", "\u093c", "\u093d", "\u093e", "\u093f", "\u0940", "\u0941", "\u0942",
            "\u0943", "\u0944", "\u0945", "\u0946", "\u0947", "\u0948", "\u0949", "\u094a", "\u094b", "\u094c",
            "\u094d", "\u094e", "\u094f", "\u0950", "\u0951", "\u0952", "\u0953", "\u0954", "\u0955", "\u0956",
            "\u0957", "\u0958", "\u0959", "\u095a", "\u095b", "\u095c", "\u095d", "\u0936\u094d\u0930", "\u095f",
            "\u0960", "\u0961", "\u0962", "\u0963"};
    /**
     * Gates deleteLastChar. It becomes true when searchText gains focus and on every character key
     * press; nothing in this class sets it back to false.
     */
    public boolean searchActive = false;

    /**
     * Slots 0 to 41 hold the keys that all three layouts relabel. Slots 42 to 52 are the same
     * views as barakhadiButton1 to barakhadiButton11. onCreate must fill every slot before its
     * listener loop, which dereferences each one.
     */
    public KeyboardButton[] keys = new KeyboardButton[53];

    /**
     * This holds 42 entries, one per letter key, like letterKeys and matraKeys.
     */
    public String[] numberKeys = {"\u0900", "\u0901", "\u0902", "\u0903", "\u097b", "\u097c", "\u0966", "\u0967", "\u0968",
            "\u0969", "\u096a", "\u096b", "\u096c", "\u096d", "\u096e", "\u096f", "\u0970", ",", ".", "!", ")", "'",
            "#", "$", "%", "&", "*", "?", "/", "+", "-", "@", "(", "\"", "_", "=", "]", "[", "<", ">", "|", ":"};
    /**
     * Shared scratch width in pixels. onCreate sets it to screenWidth / 10, e.g. 1080 / 10 = 108,
     * and setBaraKhadi overwrites it with screenWidth / 11.
     */
    public int keyWidth;
    public int screenWidth;
    /**
     * lowerTag on changeButton means the consonant layout is up; upperTag means the matra layout
     * is up. The matra branch of onClick writes the literal "upper", which equals upperTag.
     */
    public String lowerTag = "lower";
    public String upperTag = "upper";
    /**
     * The consonant layout, shown at start. Its first six entries are also the tags that send
     * setBaraKhadi to its fixed-list branch. There are 42 entries, one for each of keys[0..41].
     */
    public String[] letterKeys = {"\u0905", "\u0906", "\u0907", "\u0908", "\u0905\u0902", "\u0905\u0903", "\u090b", "\u0915",
            "\u0916", "\u0917", "\u0918", "\u0919", "\u091a", "\u091b", "\u091c", "\u091d", "\u091f", "\u0920",
            "\u0921", "\u0922", "\u0923", "\u0924", "\u0925", "\u0926", "\u0927", "\u0928", "\u092a", "\u092b",
            "\u092c", "\u092d", "\u092e", "\u092f", "\u0930", "\u0932", "\u0935", "\u0936", "\u0937", "\u0938",
            "\u0939", "\u0933", "\u0915\u094d\u0937", "\u091c\u094d\u091e"};

    /**
     * One listener for every key and for searchText. changeButton, done, back and num change the
     * layout or the text; any other view is handled as a character key that appends its tag and
     * may rebuild the barakhadi row.
     */
    public void onClick(View view) {
        // changeButton reads its own tag to tell which layout is up and switches to the other.
        // Both branches hide the barakhadi row, so a row built from the old layout does not stay
        // on screen.
        if (view == changeButton) {
            firstKeyRow.setVisibility(View.GONE);

            if (changeButton.getTag().equals(upperTag)) {
                showConsonantKeys();
                applyConsonantTags();
            } else if (changeButton.getTag().equals(lowerTag)) {
                // Switching to matras rewrites both text and tag on each key, because a key press
                // appends the tag, not the visible text.
                changeButton.setVisibility(View.VISIBLE);

                for (int i = 0; i < matraKeys.length; i++) {
                    keys[i].setText(matraKeys[i]);
                }
                // Marks the matra layout, so the next press takes the upperTag branch back to
                // consonants.
                changeButton.setTag("upper");
                numButton.setText("12#");

                for (int i = 0; i < matraKeys.length; i++) {
                    keys[i].setTag(matraKeys[i]);
                }
                // Keeps numButton's tag at "num", so the number key still works from the matra
                // layout.
                numButton.setTag("num");

            } else
                return;
        } else if (view == doneButton || view == backButton || view == changeButton || view == numButton) {
            // Hides both keyboard layouts and brings back the word grid; the typed text stays in
            // searchText.
            if (view == doneButton) {
                xK1Layout.setVisibility(View.GONE);
                keyboardLayout.setVisibility(View.GONE);
                wordGrid.setVisibility(View.VISIBLE);

            } else if (view == backButton) {
                // Returns at once, so no other step runs for the back key.
                deleteLastChar();
                return;
            } else if (view == numButton) {
                firstKeyRow.setVisibility(View.GONE);

                // The tag is read once, before it changes. The later "ABC" test therefore sees the
                // state at press time: a press on "num" switches to numbers and then returns,
                // instead of falling through to the consonant restore below.
                String currentTag = (String) numButton.getTag();

                if (currentTag.equals("num")) {
                    for (int i = 0; i < numberKeys.length; i++) {
                        keys[i].setText(numberKeys[i]);
                    }
                    numButton.setText("ABC");
                    for (int i = 0; i < numberKeys.length; i++) {
                        keys[i].setTag(numberKeys[i]);
                    }
                    numButton.setTag("ABC");
                    // changeButton is hidden in the number layout; showConsonantKeys makes it
                    // visible again when the layout is left.
                    changeButton.setVisibility(View.INVISIBLE);
                }

                // Any tag other than "ABC" stops here, so a press from the consonant or matra
                // layout only switches to numbers.
                if (!currentTag.equals("ABC"))
                    return;

                // From the number layout, this restores the consonant text and sets the tags back
                // to lower and num.
                showConsonantKeys();
                applyConsonantTags();
            }
        } else {

            // Every character key press turns on searchActive, so the back key can delete typed
            // text even when searchText never got a focus event.
            searchActive = true;
            if (searchActive) {
                // For keys[0..41] the tag comes from the same array entry as the text. A view with
                // no tag appends nothing.
                String keyTag = (String) view.getTag();
                if (keyTag != null)
                    searchText.append(keyTag);
            }
            // Order matters here: setBaraKhadi may show the barakhadi row, and config then hides
            // it again when the pressed view was itself a barakhadi key.
            setBaraKhadi(view);
            config(view);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_activity_main);

        // Builds the banner view in code, puts it in its container, and passes it a request made
        // by the nested c_2.a_2 builder.
        adContainer = (LinearLayout) findViewById(R.id.admobbanner_container);
        adView = new c.b.b.a.b.e(this);
        adView.setAdSize(c.b.b.a.b.d.d);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.addView(adView);
        c.b.b.a.b.c_2 adRequest = new c.b.b.a.b.c_2.a_2().a();
        adView.a(adRequest);


        // The dialog is not cancelable, so the back key cannot close it. The listener's a(int) and
        // d() callbacks below dismiss it, or onDestroy if the screen goes first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Ads.. Please Wait..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        interstitialAd = new c.b.b.a.b.h(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        c.b.b.a.b.c_2 adRequest1 = new c.b.b.a.b.c_2.a_2().a();
        interstitialAd.a_4.a(adRequest1.a);
        interstitialAd.a(new c.b.b.a.b.a_2() {
            @Override
            public void a(int i) {
                progressDialog.dismiss();
            }

            @Override
            public void d() {
                progressDialog.dismiss();
                if (interstitialAd.a())
                    interstitialAd.a_4.b();
            }

            @Override
            public void a() {
            }
        });

        // These lookups must come after setContentView. The eleven barakhadi fields refer to the
        // same views that keys[42..52] are given below.
        searchText = (EditText) findViewById(R.id.searchText);
        xK1Layout = (RelativeLayout) findViewById(R.id.xK1);
        keyboardLayout = (RelativeLayout) findViewById(R.id.xKeyBoard);
        barakhadiButton1 = (KeyboardButton) findViewById(R.id.barakhadi1);
        barakhadiButton2 = (KeyboardButton) findViewById(R.id.barakhadi2);
        barakhadiButton3 = (KeyboardButton) findViewById(R.id.barakhadi3);
        barakhadiButton4 = (KeyboardButton) findViewById(R.id.barakhadi4);
        barakhadiButton5 = (KeyboardButton) findViewById(R.id.barakhadi5);
        barakhadiButton6 = (KeyboardButton) findViewById(R.id.barakhadi6);
        barakhadiButton7 = (KeyboardButton) findViewById(R.id.barakhadi7);
        barakhadiButton8 = (KeyboardButton) findViewById(R.id.barakhadi8);
        barakhadiButton9 = (KeyboardButton) findViewById(R.id.barakhadi9);
        barakhadiButton10 = (KeyboardButton) findViewById(R.id.barakhadi10);
        barakhadiButton11 = (KeyboardButton) findViewById(R.id.barakhadi11);
        firstKeyRow = (TableRow) findViewById(R.id.tableRow_keyboardFirstRow);

        getSupportActionBar().setTitle("\u092e\u0930\u093e\u0920\u0940 \u0935\u093f\u0936\u094d\u0935\u0915\u094b\u0936 ");


        wordGrid = (GridView) findViewById(R.id.grid_Words);
        khandaYadiButton = (Button) findViewById(R.id.btn_KhandaYadi);
        prastavnaButton = (Button) findViewById(R.id.btn_Prastavna);
        vishayavarSuchiButton = (Button) findViewById(R.id.btn_VishayWarSuchi);
        sampurnaSuchiButton = (Button) findViewById(R.id.btn_SampurnaSuchhi);
        searchImageButton = (Button) findViewById(R.id.imgView_SearchImg);

        //Fill word items
        TextBuilderHelper.addAlphabet("\u0905", wordItems);
        TextBuilderHelper.addAlphabet("\u0906", wordItems);
        TextBuilderHelper.addAlphabet("\u0907", wordItems);
        TextBuilderHelper.addAlphabet("\u0908", wordItems);
        TextBuilderHelper.addAlphabet("\u0909", wordItems);
        TextBuilderHelper.addAlphabet("\u090a", wordItems);
        TextBuilderHelper.addAlphabet("\u090f", wordItems);
        TextBuilderHelper.addAlphabet("\u0910", wordItems);
        TextBuilderHelper.addAlphabet("\u0913", wordItems);
        TextBuilderHelper.addAlphabet("\u0914", wordItems);
        TextBuilderHelper.addAlphabet("\u0905\u0902", wordItems);
        TextBuilderHelper.addAlphabet("\u0905\u0903", wordItems);
        TextBuilderHelper.addAlphabet("\u090b", wordItems);
        TextBuilderHelper.addAlphabet("\u0915", wordItems);
        TextBuilderHelper.addAlphabet("\u0916", wordItems);
        TextBuilderHelper.addAlphabet("\u0917", wordItems);
        TextBuilderHelper.addAlphabet("\u0918", wordItems);
        TextBuilderHelper.addAlphabet("\u0919", wordItems);
        TextBuilderHelper.addAlphabet("\u091a", wordItems);
        TextBuilderHelper.addAlphabet("\u091b", wordItems);
        TextBuilderHelper.addAlphabet("\u091c", wordItems);
        TextBuilderHelper.addAlphabet("\u091d", wordItems);
        TextBuilderHelper.addAlphabet("\u091f", wordItems);
        TextBuilderHelper.addAlphabet("\u0920", wordItems);
        TextBuilderHelper.addAlphabet("\u0921", wordItems);
        TextBuilderHelper.addAlphabet("\u0922", wordItems);
        TextBuilderHelper.addAlphabet("\u0923", wordItems);
        TextBuilderHelper.addAlphabet("\u0924", wordItems);
        TextBuilderHelper.addAlphabet("\u0925", wordItems);
        TextBuilderHelper.addAlphabet("\u0926", wordItems);
        TextBuilderHelper.addAlphabet("\u0927", wordItems);
        TextBuilderHelper.addAlphabet("\u0928", wordItems);
        TextBuilderHelper.addAlphabet("\u092a", wordItems);
        TextBuilderHelper.addAlphabet("\u092b", wordItems);
        TextBuilderHelper.addAlphabet("\u092c", wordItems);
        TextBuilderHelper.addAlphabet("\u092d", wordItems);
        TextBuilderHelper.addAlphabet("\u092e", wordItems);
        TextBuilderHelper.addAlphabet("\u092f", wordItems);
        TextBuilderHelper.addAlphabet("\u0930", wordItems);
        TextBuilderHelper.addAlphabet("\u0932", wordItems);
        TextBuilderHelper.addAlphabet("\u0935", wordItems);
        TextBuilderHelper.addAlphabet("\u0936", wordItems);
        TextBuilderHelper.addAlphabet("\u0937", wordItems);
        TextBuilderHelper.addAlphabet("\u0938", wordItems);
        TextBuilderHelper.addAlphabet("\u0939", wordItems);
        TextBuilderHelper.addAlphabet("\u0933", wordItems);
        TextBuilderHelper.addAlphabet("\u0915\u094d\u0937", wordItems);
        wordItems.add(new AlphabetItem("\u091c\u094d\u091e"));
        // The adapter shows items in the order of the addAlphabet calls above, and a click maps a
        // grid position back to a list index.
        wordAdapter = new AlphabetAdapter(this, wordItems);
        wordGrid.setAdapter(wordAdapter);


        // Kept for the hide call at the end of onCreate, which runs after all listeners are wired.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);

        // Width in pixels of the default display, read once here. Every key width in this class is
        // a fraction of it.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

        // The order of ids here fixes which string lands on which key, since key i takes
        // letterKeys[i], matraKeys[i] or numberKeys[i].
        this.keys[0] = (KeyboardButton) findViewById(R.id.xQ);
        this.keys[1] = (KeyboardButton) findViewById(R.id.xW);
        this.keys[2] = (KeyboardButton) findViewById(R.id.xE);
        this.keys[3] = (KeyboardButton) findViewById(R.id.xR);
        this.keys[4] = (KeyboardButton) findViewById(R.id.xT);
        this.keys[5] = (KeyboardButton) findViewById(R.id.xY);
        this.keys[6] = (KeyboardButton) findViewById(R.id.xU);
        this.keys[7] = (KeyboardButton) findViewById(R.id.xI);
        this.keys[8] = (KeyboardButton) findViewById(R.id.xO);
        this.keys[9] = (KeyboardButton) findViewById(R.id.xP);
        this.keys[10] = (KeyboardButton) findViewById(R.id.xL);
        this.keys[11] = (KeyboardButton) findViewById(R.id.xA);
        this.keys[12] = (KeyboardButton) findViewById(R.id.xS);
        this.keys[13] = (KeyboardButton) findViewById(R.id.xD);
        this.keys[14] = (KeyboardButton) findViewById(R.id.xF);
        this.keys[15] = (KeyboardButton) findViewById(R.id.xG);
        this.keys[16] = (KeyboardButton) findViewById(R.id.xH);
        this.keys[17] = (KeyboardButton) findViewById(R.id.xJ);
        this.keys[18] = (KeyboardButton) findViewById(R.id.xK);
        this.keys[19] = (KeyboardButton) findViewById(R.id.xS1);
        this.keys[20] = (KeyboardButton) findViewById(R.id.xS2);
        this.keys[21] = (KeyboardButton) findViewById(R.id.xQ1);
        this.keys[22] = (KeyboardButton) findViewById(R.id.xW1);
        this.keys[23] = (KeyboardButton) findViewById(R.id.xE1);
        this.keys[24] = (KeyboardButton) findViewById(R.id.xR1);
        this.keys[25] = (KeyboardButton) findViewById(R.id.xT1);
        this.keys[26] = (KeyboardButton) findViewById(R.id.xY1);
        this.keys[27] = (KeyboardButton) findViewById(R.id.xU1);
        this.keys[28] = (KeyboardButton) findViewById(R.id.xI1);
        this.keys[29] = (KeyboardButton) findViewById(R.id.xO1);
        this.keys[30] = (KeyboardButton) findViewById(R.id.xP1);
        this.keys[31] = (KeyboardButton) findViewById(R.id.xZ);
        this.keys[32] = (KeyboardButton) findViewById(R.id.xX);
        this.keys[33] = (KeyboardButton) findViewById(R.id.xC);
        this.keys[34] = (KeyboardButton) findViewById(R.id.xV);
        this.keys[35] = (KeyboardButton) findViewById(R.id.xB);
        this.keys[36] = (KeyboardButton) findViewById(R.id.xN);
        this.keys[37] = (KeyboardButton) findViewById(R.id.xM);
        this.keys[38] = (KeyboardButton) findViewById(R.id.xS3);
        this.keys[39] = (KeyboardButton) findViewById(R.id.xS4);
        this.keys[40] = (KeyboardButton) findViewById(R.id.xS5);
        this.keys[41] = (KeyboardButton) findViewById(R.id.xS6);
        // Putting the barakhadi buttons in keys as well gives them the shared click listener and
        // includes them in the width setup.
        this.keys[42] = (KeyboardButton) findViewById(R.id.barakhadi1);
        this.keys[43] = (KeyboardButton) findViewById(R.id.barakhadi2);
        this.keys[44] = (KeyboardButton) findViewById(R.id.barakhadi3);
        this.keys[45] = (KeyboardButton) findViewById(R.id.barakhadi4);
        this.keys[46] = (KeyboardButton) findViewById(R.id.barakhadi5);
        this.keys[47] = (KeyboardButton) findViewById(R.id.barakhadi6);
        this.keys[48] = (KeyboardButton) findViewById(R.id.barakhadi7);
        this.keys[49] = (KeyboardButton) findViewById(R.id.barakhadi8);
        this.keys[50] = (KeyboardButton) findViewById(R.id.barakhadi9);
        this.keys[51] = (KeyboardButton) findViewById(R.id.barakhadi10);
        this.keys[52] = (KeyboardButton) findViewById(R.id.barakhadi11);

        this.spaceButton = (KeyboardButton) findViewById(R.id.xSpace);
        this.doneButton = (KeyboardButton) findViewById(R.id.xDone);
        this.changeButton = (KeyboardButton) findViewById(R.id.xChange);

        this.backButton = (KeyboardButton) findViewById(R.id.xBack);
        this.numButton = (KeyboardButton) findViewById(R.id.xNum);


        // Fails on the first null slot, so every id above must exist in keyboard_activity_main.
        for (KeyboardButton k : this.keys) {
            k.setOnClickListener(this);
        }

        this.spaceButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.changeButton.setOnClickListener(this);
        this.numButton.setOnClickListener(this);

        //Barakhadi row keys
        this.keyWidth = this.screenWidth / 10;
        // Starts at a tenth of the width, e.g. 108 px on a 1080 px display; setBaraKhadi narrows
        // these eleven keys to screenWidth / 11 once it runs.
        this.keys[42].applyKeyLayout(this.keyWidth);
        this.keys[43].applyKeyLayout(this.keyWidth);
        this.keys[44].applyKeyLayout(this.keyWidth);
        this.keys[45].applyKeyLayout(this.keyWidth);
        this.keys[46].applyKeyLayout(this.keyWidth);
        this.keys[47].applyKeyLayout(this.keyWidth);
        this.keys[48].applyKeyLayout(this.keyWidth);
        this.keys[49].applyKeyLayout(this.keyWidth);
        this.keys[50].applyKeyLayout(this.keyWidth);
        this.keys[51].applyKeyLayout(this.keyWidth);
        this.keys[52].applyKeyLayout(this.keyWidth);


        //Letter row keys
        this.keyWidth = this.screenWidth / 10;
        // Integer division drops the remainder, e.g. 1085 / 10 = 108, so ten keys of 108 px use
        // 1080 of the 1085 px.
        this.keys[0].applyKeyLayout(this.keyWidth);
        this.keys[1].applyKeyLayout(this.keyWidth);
        this.keys[2].applyKeyLayout(this.keyWidth);
        this.keys[3].applyKeyLayout(this.keyWidth);
        this.keys[4].applyKeyLayout(this.keyWidth);
        this.keys[5].applyKeyLayout(this.keyWidth);
        this.keys[6].applyKeyLayout(this.keyWidth);
        this.keys[7].applyKeyLayout(this.keyWidth);
        this.keys[8].applyKeyLayout(this.keyWidth);
        this.keys[9].applyKeyLayout(this.keyWidth);
        this.keyWidth = this.screenWidth / 10;
        // keys[10..20] form an eleven-key group, each given the same tenth-of-width size as the
        // row above.
        this.keys[10].applyKeyLayout(this.keyWidth);
        this.keys[11].applyKeyLayout(this.keyWidth);
        this.keys[12].applyKeyLayout(this.keyWidth);
        this.keys[13].applyKeyLayout(this.keyWidth);
        this.keys[14].applyKeyLayout(this.keyWidth);
        this.keys[15].applyKeyLayout(this.keyWidth);
        this.keys[16].applyKeyLayout(this.keyWidth);
        this.keys[17].applyKeyLayout(this.keyWidth);
        this.keys[18].applyKeyLayout(this.keyWidth);
        this.keys[19].applyKeyLayout(this.keyWidth);
        this.keys[20].applyKeyLayout(this.keyWidth);

        this.keyWidth = this.screenWidth / 10;
        this.keys[21].applyKeyLayout(this.keyWidth);
        this.keys[22].applyKeyLayout(this.keyWidth);
        this.keys[23].applyKeyLayout(this.keyWidth);
        this.keys[24].applyKeyLayout(this.keyWidth);
        this.keys[25].applyKeyLayout(this.keyWidth);
        this.keys[26].applyKeyLayout(this.keyWidth);
        this.keys[27].applyKeyLayout(this.keyWidth);
        this.keys[28].applyKeyLayout(this.keyWidth);
        this.keys[29].applyKeyLayout(this.keyWidth);
        this.keys[30].applyKeyLayout(this.keyWidth);

        this.keyWidth = this.screenWidth / 10;
        // Space spans four key widths, e.g. 4 × 108 = 432 px on a 1080 px display.
        this.spaceButton.applyKeyLayout(this.keyWidth * 4);
        this.keys[39].applyKeyLayout(this.keyWidth);
        this.keys[40].applyKeyLayout(this.keyWidth);
        this.keys[41].applyKeyLayout(this.keyWidth);
        this.numButton.applyKeyLayout(this.keyWidth);
        this.doneButton.applyKeyLayout(this.keyWidth);
        this.changeButton.applyKeyLayout(this.keyWidth);
        // changeButton, doneButton and backButton get drawable backgrounds instead of text labels.
        this.changeButton.setBackgroundResource(R.drawable.change);
        this.doneButton.setBackgroundResource(R.drawable.hide_high);

        this.keyWidth = this.screenWidth / 10;
        this.keys[31].applyKeyLayout(this.keyWidth);
        this.keys[32].applyKeyLayout(this.keyWidth);
        this.keys[33].applyKeyLayout(this.keyWidth);
        this.keys[34].applyKeyLayout(this.keyWidth);
        this.keys[35].applyKeyLayout(this.keyWidth);
        this.keys[36].applyKeyLayout(this.keyWidth);
        this.keys[37].applyKeyLayout(this.keyWidth);
        this.keys[38].applyKeyLayout(this.keyWidth);
        this.keys[39].applyKeyLayout(this.keyWidth);
        this.backButton.applyKeyLayout(this.keyWidth);
        this.backButton.setBackgroundResource(R.drawable.back);
        // Puts up the consonant layout and sets changeButton to lower and numButton to num before
        // any press, because onClick and setBaraKhadi both branch on those tags.
        showConsonantKeys();
        applyConsonantTags();
        // Also wires searchText's touch, focus and click listeners, which are set only in that
        // method.
        setKeyClickListeners();
        // Hides the system input method, so the custom keyboard is the input path for searchText.
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

        // Each grid cell opens the full index filtered by that cell's letter; see
        // WordItemClickListener.
        this.wordGrid.setOnItemClickListener(new WordItemClickListener());

        this.khandaYadiButton.setOnClickListener(new OpenKhandaListClickListener());
        this.prastavnaButton.setOnClickListener(new OpenPrastavnaClickListener());
        this.vishayavarSuchiButton.setOnClickListener(new OpenVishayavarSuchiClickListener());

        this.sampurnaSuchiButton.setOnClickListener(new OpenSampurnaSuchiClickListener());
        this.searchImageButton.setOnClickListener(new SearchAlphabetClickListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == this.searchText) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.searchText.getWindowToken(), 0);
            xK1Layout.setVisibility(View.VISIBLE);
            keyboardLayout.setVisibility(View.VISIBLE);
            wordGrid.setVisibility(View.GONE);
            searchText.setCursorVisible(true);

        }
        // Returning true consumes the event, so the EditText's own touch handling does not run for
        // any touch that reaches this listener.
        return true;
    }

    /**
     * Hides the barakhadi row when the pressed view is one of the eleven barakhadi keys; any other
     * id returns with no change. It runs after setBaraKhadi, which may have just made the row
     * visible.
     */
    public void config(View keyButton) {
        switch (keyButton.getId()) {
            default:
                return;
            case R.id.barakhadi1:
            case R.id.barakhadi2:
            case R.id.barakhadi3:
            case R.id.barakhadi4:
            case R.id.barakhadi5:
            case R.id.barakhadi6:
            case R.id.barakhadi7:
            case R.id.barakhadi8:
            case R.id.barakhadi9:
            case R.id.barakhadi10:
            case R.id.barakhadi11:
                firstKeyRow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets only the visible text of keys[0..41] from letterKeys and makes changeButton visible
     * again after the number layout hid it. Every caller follows it with applyConsonantTags, which
     * sets the tags.
     */
    public final void showConsonantKeys() {
        changeButton.setVisibility(View.VISIBLE);
        for (int i = 0; i < letterKeys.length; i++) {
            keys[i].setText(letterKeys[i]);
        }
        numButton.setText("12#");
    }

    /**
     * Sets the tags that key presses append, then the two mode tags. lower on changeButton and num
     * on numButton is the only state in which setBaraKhadi rebuilds the row.
     */
    public final void applyConsonantTags() {
        for (int i = 0; i < letterKeys.length; i++) {
            keys[i].setTag(letterKeys[i]);
        }

        changeButton.setTag(lowerTag);
        numButton.setTag("num");

    }

    /**
     * Dismisses the progress dialog in case the ad listener never did, then lets the activity
     * finish destroying.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Only a gain of focus on searchText counts; losing focus leaves searchActive unchanged.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == searchText && hasFocus) {
            searchActive = true;

        }

    }

    /**
     * adView gets b() before the activity's own pause; onResume calls c() only after
     * super.onResume().
     */
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }

    }

    /**
     * Registers this activity on every key, on the five control keys and on searchText for touch,
     * focus and click.
     */
    public void setKeyClickListeners() {
        try {
            for (int i = 0; i < keys.length; i++) {
                keys[i].setOnClickListener(this);
            }
        } catch (Exception e) {
            // If a key call throws, the method returns here, so the control keys and searchText
            // get no listeners from this call.
            Log.w(KeyBoard_MainActivity.class.getName(), e.toString());
            return;
        }

        spaceButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        numButton.setOnClickListener(this);
        searchText.setOnTouchListener(this);
        searchText.setOnFocusChangeListener(this);
        searchText.setOnClickListener(this);
    }

    /**
     * Removes the last UTF-16 char by rebuilding the text. For "abc", length 3 gives
     * subSequence(0, 2), which is "ab". A key whose tag is two chars long needs two presses to
     * remove. Nothing happens while searchActive is false or the text is empty.
     */
    public final void deleteLastChar() {
        if (this.searchActive) {
            CharSequence sequence = searchText.getText();
            if (sequence != null) {
                int textLength = sequence.length();
                if (textLength > 0) {
                    // The text is cleared and the shortened copy appended, rather than editing at
                    // the cursor, so the char removed is always the final one whatever the cursor
                    // position.
                    searchText.setText("");
                    searchText.append(sequence.subSequence(0,
                            textLength - 1));
                }
            }
        }
    }

    /**
     * Fills the eleven barakhadi buttons from the pressed key. It runs only when changeButton's
     * tag is not upperTag, numButton's tag is not "ABC" (the number layout) and the key is not
     * space.
     */
    public void setBaraKhadi(View keyButton) {
        if (!this.changeButton.getTag().equals(this.upperTag)
                && !this.numButton.getTag().equals("ABC")
                && keyButton != this.spaceButton) {
            // A pressed tag equal to one of the first six letterKeys entries fills the row with a
            // fixed list, instead of combining the key with each button.
            if (keyButton.getTag().toString().equals("\u0905")
                    || keyButton.getTag().toString().equals("\u0906")
                    || keyButton.getTag().toString().equals("\u0907")
                    || keyButton.getTag().toString().equals("\u0908")
                    || keyButton.getTag().toString().equals("\u0905\u0902")
                    || keyButton.getTag().toString().equals("\u0905\u0903")) {
                barakhadiButton1.setText("\u0906");
                barakhadiButton3.setText("\u0908");
                barakhadiButton2.setText("\u0907");
                barakhadiButton4.setText("\u0909");
                barakhadiButton5.setText("\u090a");
                barakhadiButton6.setText("\u090f");
                barakhadiButton7.setText("\u0910");
                barakhadiButton8.setText("\u0913");
                barakhadiButton9.setText("\u0914");
                barakhadiButton10.setText("\u0905\u0902");
                barakhadiButton11.setText("\u0905\u0903");

            } else {
                // Each of the eleven buttons gets its own StringBuilder, seeded with the pressed
                // key's tag through appendViewTag and then passed with that button to
                // appendTagAndSetText. No builder is shared between buttons.
                StringBuilder builder1 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder1);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton1, builder1, barakhadiButton1);
                StringBuilder builder2 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder2);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton2, builder2, barakhadiButton2);
                StringBuilder builder3 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder3);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton3, builder3, barakhadiButton3);
                StringBuilder builder4 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder4);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton4, builder4, barakhadiButton4);
                StringBuilder builder5 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder5);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton5, builder5, barakhadiButton5);
                StringBuilder builder6 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder6);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton6, builder6, barakhadiButton6);
                StringBuilder builder7 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder7);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton7, builder7, barakhadiButton7);
                StringBuilder builder8 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder8);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton8, builder8, barakhadiButton8);
                StringBuilder builder9 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder9);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton9, builder9, barakhadiButton9);
                StringBuilder builder10 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder10);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton10, builder10, barakhadiButton10);
                StringBuilder builder11 = new StringBuilder();
                TextBuilderHelper.appendViewTag(keyButton, builder11);
                TextBuilderHelper.appendTagAndSetText(barakhadiButton11, builder11, barakhadiButton11);
            }
            // Narrower than the main keys so eleven fit across, e.g. 1080 / 11 = 98 px each, 1078
            // px in all. This also overwrites the keyWidth that onCreate set.
            keyWidth = screenWidth / 11;
            barakhadiButton1.applyKeyLayout(keyWidth);
            barakhadiButton2.applyKeyLayout(keyWidth);
            barakhadiButton3.applyKeyLayout(keyWidth);
            barakhadiButton4.applyKeyLayout(keyWidth);
            barakhadiButton5.applyKeyLayout(keyWidth);
            barakhadiButton5.applyKeyLayout(keyWidth);
            barakhadiButton6.applyKeyLayout(keyWidth);
            barakhadiButton7.applyKeyLayout(keyWidth);
            barakhadiButton8.applyKeyLayout(keyWidth);
            barakhadiButton9.applyKeyLayout(keyWidth);
            barakhadiButton10.applyKeyLayout(keyWidth);
            barakhadiButton11.applyKeyLayout(keyWidth);

            // The row appears only after a rebuild; config hides it again when the press came from
            // a barakhadi key.
            this.firstKeyRow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens ActivitySampurnaSuchi with the clicked item's name under the extra key "Alphabate".
     * arg2 is the clicked position, used directly as an index into wordItems.
     */
    public class WordItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            Intent sampurnaSuchiActivity = new Intent(KeyBoard_MainActivity.this,
                    ActivitySampurnaSuchi.class);
            sampurnaSuchiActivity.putExtra("Alphabate", wordItems.get(arg2).name);
            startActivity(sampurnaSuchiActivity);

        }
    }

    /**
     * Sends the current searchText contents under the same "Alphabate" key, even when the text is
     * empty.
     */
    public class SearchAlphabetClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent sampurnaSuchiActivity = new Intent(KeyBoard_MainActivity.this,
                    ActivitySampurnaSuchi.class);
            sampurnaSuchiActivity.putExtra("Alphabate", searchText.getText()
                    .toString());

            startActivity(sampurnaSuchiActivity);


        }
    }

    /**
     * Opens ActivitySampurnaSuchi with no extra, unlike the two listeners above.
     */
    public class OpenSampurnaSuchiClickListener implements View.OnClickListener {

        public void onClick(View v) {

            Intent sampurnaList = new Intent(KeyBoard_MainActivity.this,
                    ActivitySampurnaSuchi.class);
            startActivity(sampurnaList);

        }
    }

    /**
     * Starts ActivityVishayavarSuchiList with no extras.
     */
    public class OpenVishayavarSuchiClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent vishayaList = new Intent(KeyBoard_MainActivity.this,
                    ActivityVishayavarSuchiList.class);
            startActivity(vishayaList);

        }
    }

    /**
     * Starts ActivityKhandaListForPrastavna with no extras.
     */
    public class OpenPrastavnaClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent prastavnaList = new Intent(KeyBoard_MainActivity.this,
                    ActivityKhandaListForPrastavna.class);
            startActivity(prastavnaList);

        }
    }

    /**
     * Starts ActivityKhandaList with no extras.
     */
    public class OpenKhandaListClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent khandaList = new Intent(KeyBoard_MainActivity.this,
                    ActivityKhandaList.class);
            startActivity(khandaList);

        }
    }

}
