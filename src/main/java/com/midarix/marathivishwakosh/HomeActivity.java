/*
 * Drives the home screen: a grid of letter tiles that open the index screen, four navigation
 * buttons, and an on-screen Devanagari keyboard built from KeyboardButton views that types into
 * inputField in place of the system keyboard. onCreate finds and sizes every key, loads the
 * consonant labels and tags, and registers this activity as click, touch and focus listener.
 * onClick is the single hub: the change and num keys swap the 42 main keys between the consonants,
 * matraSymbols and numberSymbols sets by rewriting both text and tags, while every other key
 * appends its tag to inputField and refreshes the barakhadi row through setBaraKhadi. The current
 * layout lives only in the tags of changeButton ("lower"/"upper") and numButton ("num"/"ABC"),
 * which onClick and setBaraKhadi both read, so those tags must be set before the first click.
 */
package com.midarix.marathivishwakosh;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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

import app.adapter.AlphabetAdapter;
import app.model.AlphabetItem;
import app.util.TextBuilderHelper;

import com.midarix.marathivishwakosh.keyboard.KeyboardButton;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements
        View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {
    /**
     * Tiles come from wordList; a tap is resolved by WordGridItemClickListener using the clicked
     * position.
     */
    public GridView wordGrid;
    // Pass this variable to GridView Adapter
    public ArrayList<AlphabetItem> wordList = new ArrayList<AlphabetItem>();
    /**
     * Navigation buttons; each gets its own listener class at the end of onCreate and starts
     * another activity.
     */
    public Button khandaYadiButton;
    public Button prastavnaButton;
    public Button vishayWarSuchiButton;
    public Button sampurnaSuchiButton;
    public Button searchButton;
    public AlphabetAdapter wordAdapter;

    /**
     * Holds all typed text; attachKeyListeners gives it TYPE_NULL so only the custom keys and
     * deleteLastChar change it, and its text is what SearchButtonClickListener sends on.
     */
    public EditText inputField;

    /**
     * Both layouts are hidden together by the done key and shown together when inputField is
     * touched.
     */
    public RelativeLayout keyboardLayout;
    public RelativeLayout keyboardOuterLayout;

    /**
     * The same eleven views are also stored as keyButtons[42] to [52], so they get this activity
     * as click listener and their clicks go through the typing branch of onClick.
     */
    public KeyboardButton barakhadiKey1;
    public KeyboardButton barakhadiKey2;
    public KeyboardButton barakhadiKey3;
    public KeyboardButton barakhadiKey4;
    public KeyboardButton barakhadiKey5;
    public KeyboardButton barakhadiKey6;
    public KeyboardButton barakhadiKey7;
    public KeyboardButton barakhadiKey8;
    public KeyboardButton barakhadiKey9;
    public KeyboardButton barakhadiKey10;
    public KeyboardButton barakhadiKey11;
    /**
     * Made visible at the end of setBaraKhadi and hidden by the change key, the num key, and by
     * config when a barakhadi key is pressed.
     */
    public TableRow firstKeyRow;
    /**
     * Shared scratch width: onCreate sets it to a tenth of screenWidth, e.g. 1080 / 10 = 108 px,
     * and setBaraKhadi overwrites it with an eleventh, 1080 / 11 = 98 px, with integer division
     * dropping the remainder.
     */
    public int keyWidth;
    public KeyboardButton changeButton;
    public KeyboardButton doneButton;
    public KeyboardButton backButton;
    /**
     * Read once in onCreate from the default display; every screen-based key width is derived from
     * it.
     */
    public int screenWidth;
    /**
     * Holds 42 entries, one per key in keyButtons[0] to [41]; the change key loads them as both
     * label and tag, so pressing such a key appends exactly the symbol it shows.
     */
    public String[] matraSymbols = {"\u093a", "\u093b", "\u093c", "\u093d", "\u093e",
            "\u093f", "\u0940", "\u0941", "\u0942", "\u0943", "\u0944", "\u0945", "\u0946", "\u0947", "\u0948", "\u0949", "\u094a", "\u094b", "\u094c",
            "\u094d", "\u094e", "\u094f", "\u0950", "\u0951", "\u0952", "\u0953", "\u0954", "\u0955", "\u0956", "\u0957", "\u0958", "\u0959",
            "\u095a", "\u095b", "\u095c", "\u095d", "\u095e", "\u095f", "\u0960", "\u0961", "\u0962", "\u0963"};
    /**
     * Set once a key has been pressed or the input field has gained focus
     */
    public boolean keyboardActive = false;

    /**
     * Index groups follow onCreate: 0-9, 10-20, 21-30 and 31-41 are the main keys that take the
     * 42-entry symbol sets, and 42-52 hold barakhadiKey1 to barakhadiKey11. Every slot must be
     * filled, since the loop in onCreate calls setOnClickListener on each one.
     */
    public KeyboardButton[] keyButtons = new KeyboardButton[53];
    public KeyboardButton spaceButton;
    /**
     * Tag that will be added to shift-key button
     */
    public String lowerTag = "lower";
    /**
     * changeButton carries lowerTag in consonant mode and upperTag in matra mode; onClick and
     * setBaraKhadi compare against these fields while onClick and setConsonantTags write the
     * literals "upper" and "lower", so fields and literals must stay equal.
     */
    public String upperTag = "upper";
    /**
     * Tag "num" with label "12#" means a press switches to numberSymbols; tag and label "ABC" mean
     * a press switches back to consonants.
     */
    public KeyboardButton numButton;
    /**
     * Assigned in onCreate; onPause, onResume and onDestroy call into it only when it is non-null.
     */
    public c.b.b.a.b.e mAdView;
    public LinearLayout adContainer;
    /**
     * Has 42 entries, one per key in keyButtons[0] to [41].
     */
    public String[] numberSymbols = {"\u0900", "\u0901", "\u0902", "\u0903", "\u097b",
            "\u097c", "\u0966", "\u0967", "\u0968", "\u0969", "\u096a", "\u096b", "\u096c", "\u096d", "\u096e", "\u096f", "\u0970", ",", ".",
            "!", ")", "'", "#", "$", "%", "&", "*", "?", "/", "+", "-", "@", "(",
            "\"", "_", "=", "]", "[", "<", ">", "|", ":",};

    /**
     * Default layout for keyButtons[0] to [41], 42 entries. Its first six entries are exactly the
     * six tags setBaraKhadi handles separately, giving the barakhadi keys fixed labels instead of
     * building them from the pressed key.
     */
    public String[] consonants = {"अ", "आ", "इ", "ई", "अं",
            "अः", "ऋ", "क", "ख", "ग", "घ", "ङ", "च", "छ", "ज", "झ", "ट", "ठ",
            "ड", "ढ", "ण", "त", "थ", "द", "ध", "न", "प", "फ", "ब", "भ", "म",
            "य", "र", "ल", "व", "श", "ष", "स", "ह", "ळ", "क्ष", "ज्ञ"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        
        // mAdView is assigned here, ahead of the rest of the setup, and the lifecycle overrides
        // below test it for null before each use.
        adContainer = (LinearLayout)findViewById(R.id.admobbanner_container);
        mAdView = new c.b.b.a.b.e(this);
        mAdView.setAdSize(c.b.b.a.b.d.d);
        mAdView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.addView(mAdView);
        c.b.b.a.b.c_2 AdRequest = new c.b.b.a.b.c_2.a_2().a();
        // Load ads into Banner Ads
        mAdView.a(AdRequest);
        
        getSupportActionBar().setTitle("मराठी विश्वकोश ");

        wordGrid = (GridView) findViewById(R.id.grid_Words);
        khandaYadiButton = (Button) findViewById(R.id.btn_KhandaYadi);
        prastavnaButton = (Button) findViewById(R.id.btn_Prastavna);
        vishayWarSuchiButton = (Button) findViewById(R.id.btn_VishayWarSuchi);
        sampurnaSuchiButton = (Button) findViewById(R.id.btn_SampurnaSuchhi);
        searchButton = (Button) findViewById(R.id.imgView_SearchImg);

        // Fill the grid with the alphabet letters
        TextBuilderHelper.addAlphabet("अ",wordList);
        TextBuilderHelper.addAlphabet("आ",wordList);
        TextBuilderHelper.addAlphabet("इ",wordList);
        TextBuilderHelper.addAlphabet("ई",wordList);
        TextBuilderHelper.addAlphabet("उ",wordList);
        TextBuilderHelper.addAlphabet("ऊ",wordList);
        TextBuilderHelper.addAlphabet("ए",wordList);
        TextBuilderHelper.addAlphabet("ऐ",wordList);
        TextBuilderHelper.addAlphabet("ओ",wordList);
        TextBuilderHelper.addAlphabet("औ",wordList);
        TextBuilderHelper.addAlphabet("अं",wordList);
        TextBuilderHelper.addAlphabet("अः",wordList);
        TextBuilderHelper.addAlphabet("ऋ",wordList);
        TextBuilderHelper.addAlphabet("क",wordList);
        TextBuilderHelper.addAlphabet("ख",wordList);
        TextBuilderHelper.addAlphabet("ग",wordList);
        TextBuilderHelper.addAlphabet("घ",wordList);
        TextBuilderHelper.addAlphabet("ङ",wordList);
        TextBuilderHelper.addAlphabet("च",wordList);
        TextBuilderHelper.addAlphabet("छ",wordList);
        TextBuilderHelper.addAlphabet("ज",wordList);
        TextBuilderHelper.addAlphabet("झ",wordList);
        TextBuilderHelper.addAlphabet("ट",wordList);
        TextBuilderHelper.addAlphabet("ठ",wordList);
        TextBuilderHelper.addAlphabet("ड",wordList);
        TextBuilderHelper.addAlphabet("ढ",wordList);
        TextBuilderHelper.addAlphabet("ण",wordList);
        TextBuilderHelper.addAlphabet("त",wordList);
        TextBuilderHelper.addAlphabet("थ",wordList);
        TextBuilderHelper.addAlphabet("द",wordList);
        TextBuilderHelper.addAlphabet("ध",wordList);
        TextBuilderHelper.addAlphabet("न",wordList);
        TextBuilderHelper.addAlphabet("प",wordList);
        TextBuilderHelper.addAlphabet("फ",wordList);
        TextBuilderHelper.addAlphabet("ब",wordList);
        TextBuilderHelper.addAlphabet("भ",wordList);
        TextBuilderHelper.addAlphabet("म",wordList);
        TextBuilderHelper.addAlphabet("य",wordList);
        TextBuilderHelper.addAlphabet("र",wordList);
        TextBuilderHelper.addAlphabet("ल",wordList);
        TextBuilderHelper.addAlphabet("व",wordList);
        TextBuilderHelper.addAlphabet("श",wordList);
        TextBuilderHelper.addAlphabet("ष",wordList);
        TextBuilderHelper.addAlphabet("स",wordList);
        TextBuilderHelper.addAlphabet("ह",wordList);
        TextBuilderHelper.addAlphabet("ळ",wordList);
        TextBuilderHelper.addAlphabet("क्ष",wordList);

        // This last tile is added directly as an AlphabetItem rather than through addAlphabet.
        wordList.add(new AlphabetItem("ज्ञ"));

        // WordGridItemClickListener indexes wordList with the clicked position, which relies on
        // the adapter showing this list in order.
        wordAdapter = new AlphabetAdapter(this, wordList);
        wordGrid.setAdapter(wordAdapter);

        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputField = (EditText) findViewById(R.id.edt_EnterAlphabates);
        keyboardOuterLayout = (RelativeLayout) findViewById(R.id.xK1);
        keyboardLayout = (RelativeLayout) findViewById(R.id.xKeyBoard);


        barakhadiKey1 = (KeyboardButton) findViewById(R.id.barakhadi1);
        barakhadiKey2 = (KeyboardButton) findViewById(R.id.barakhadi2);
        barakhadiKey3 = (KeyboardButton) findViewById(R.id.barakhadi3);
        barakhadiKey4 = (KeyboardButton) findViewById(R.id.barakhadi4);
        barakhadiKey5 = (KeyboardButton) findViewById(R.id.barakhadi5);
        barakhadiKey6 = (KeyboardButton) findViewById(R.id.barakhadi6);
        barakhadiKey7 = (KeyboardButton) findViewById(R.id.barakhadi7);
        barakhadiKey8 = (KeyboardButton) findViewById(R.id.barakhadi8);
        barakhadiKey9 = (KeyboardButton) findViewById(R.id.barakhadi9);
        barakhadiKey10 = (KeyboardButton) findViewById(R.id.barakhadi10);
        barakhadiKey11 = (KeyboardButton) findViewById(R.id.barakhadi11);

        firstKeyRow = (TableRow) findViewById(R.id.tableRow_keyboardFirstRow);
        // Width in pixels; all screen-based key widths below divide this value.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();


        keyButtons[0] = (KeyboardButton) findViewById(R.id.xQ);
        keyButtons[1] = (KeyboardButton) findViewById(R.id.xW);
        keyButtons[2] = (KeyboardButton) findViewById(R.id.xE);
        keyButtons[3] = (KeyboardButton) findViewById(R.id.xR);
        keyButtons[4] = (KeyboardButton) findViewById(R.id.xT);
        keyButtons[5] = (KeyboardButton) findViewById(R.id.xY);
        keyButtons[6] = (KeyboardButton) findViewById(R.id.xU);
        keyButtons[7] = (KeyboardButton) findViewById(R.id.xI);
        keyButtons[8] = (KeyboardButton) findViewById(R.id.xO);
        keyButtons[9] = (KeyboardButton) findViewById(R.id.xP);

        keyButtons[10] = (KeyboardButton) findViewById(R.id.xL);
        keyButtons[11] = (KeyboardButton) findViewById(R.id.xA);
        keyButtons[12] = (KeyboardButton) findViewById(R.id.xS);
        keyButtons[13] = (KeyboardButton) findViewById(R.id.xD);
        keyButtons[14] = (KeyboardButton) findViewById(R.id.xF);
        keyButtons[15] = (KeyboardButton) findViewById(R.id.xG);
        keyButtons[16] = (KeyboardButton) findViewById(R.id.xH);
        keyButtons[17] = (KeyboardButton) findViewById(R.id.xJ);
        keyButtons[18] = (KeyboardButton) findViewById(R.id.xK);
        keyButtons[19] = (KeyboardButton) findViewById(R.id.xS1);
        keyButtons[20] = (KeyboardButton) findViewById(R.id.xS2);

        keyButtons[21] = (KeyboardButton) findViewById(R.id.xQ1);
        keyButtons[22] = (KeyboardButton) findViewById(R.id.xW1);
        keyButtons[23] = (KeyboardButton) findViewById(R.id.xE1);
        keyButtons[24] = (KeyboardButton) findViewById(R.id.xR1);
        keyButtons[25] = (KeyboardButton) findViewById(R.id.xT1);
        keyButtons[26] = (KeyboardButton) findViewById(R.id.xY1);
        keyButtons[27] = (KeyboardButton) findViewById(R.id.xU1);
        keyButtons[28] = (KeyboardButton) findViewById(R.id.xI1);
        keyButtons[29] = (KeyboardButton) findViewById(R.id.xO1);
        keyButtons[30] = (KeyboardButton) findViewById(R.id.xP1);

        keyButtons[31] = (KeyboardButton) findViewById(R.id.xZ);
        keyButtons[32] = (KeyboardButton) findViewById(R.id.xX);
        keyButtons[33] = (KeyboardButton) findViewById(R.id.xC);
        keyButtons[34] = (KeyboardButton) findViewById(R.id.xV);
        keyButtons[35] = (KeyboardButton) findViewById(R.id.xB);
        keyButtons[36] = (KeyboardButton) findViewById(R.id.xN);
        keyButtons[37] = (KeyboardButton) findViewById(R.id.xM);
        keyButtons[38] = (KeyboardButton) findViewById(R.id.xS3);
        keyButtons[39] = (KeyboardButton) findViewById(R.id.xS4);
        keyButtons[40] = (KeyboardButton) findViewById(R.id.xS5);
        keyButtons[41] = (KeyboardButton) findViewById(R.id.xS6);

        keyButtons[42] = (KeyboardButton) findViewById(R.id.barakhadi1);
        keyButtons[43] = (KeyboardButton) findViewById(R.id.barakhadi2);
        keyButtons[44] = (KeyboardButton) findViewById(R.id.barakhadi3);
        keyButtons[45] = (KeyboardButton) findViewById(R.id.barakhadi4);
        keyButtons[46] = (KeyboardButton) findViewById(R.id.barakhadi5);
        keyButtons[47] = (KeyboardButton) findViewById(R.id.barakhadi6);
        keyButtons[48] = (KeyboardButton) findViewById(R.id.barakhadi7);
        keyButtons[49] = (KeyboardButton) findViewById(R.id.barakhadi8);
        keyButtons[50] = (KeyboardButton) findViewById(R.id.barakhadi9);
        keyButtons[51] = (KeyboardButton) findViewById(R.id.barakhadi10);
        keyButtons[52] = (KeyboardButton) findViewById(R.id.barakhadi11);


        spaceButton = (KeyboardButton) findViewById(R.id.xSpace);
        doneButton = (KeyboardButton) findViewById(R.id.xDone);
        changeButton = (KeyboardButton) findViewById(R.id.xChange);
        backButton = (KeyboardButton) findViewById(R.id.xBack);
        numButton = (KeyboardButton) findViewById(R.id.xNum);

        // Every one of the 53 slots must be non-null here, or this loop throws before the rest of
        // the setup runs.
        for (KeyboardButton keyboardButton : keyButtons) {
            keyboardButton.setOnClickListener(this);
        }

        spaceButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        numButton.setOnClickListener(this);


        // With a 1080 px screen each main key is 108 px wide; the same value is recomputed before
        // each group of keys.
        keyWidth = this.screenWidth / 10;

        keyButtons[42].applyKeyLayout(keyWidth);
        keyButtons[43].applyKeyLayout(keyWidth);
        keyButtons[44].applyKeyLayout(keyWidth);
        keyButtons[45].applyKeyLayout(keyWidth);
        keyButtons[46].applyKeyLayout(keyWidth);
        keyButtons[47].applyKeyLayout(keyWidth);
        keyButtons[48].applyKeyLayout(keyWidth);
        keyButtons[49].applyKeyLayout(keyWidth);
        keyButtons[50].applyKeyLayout(keyWidth);
        keyButtons[51].applyKeyLayout(keyWidth);
        keyButtons[52].applyKeyLayout(keyWidth);

        keyWidth = this.screenWidth / 10;
        keyButtons[0].applyKeyLayout(keyWidth);
        keyButtons[1].applyKeyLayout(keyWidth);
        keyButtons[2].applyKeyLayout(keyWidth);
        keyButtons[3].applyKeyLayout(keyWidth);
        keyButtons[4].applyKeyLayout(keyWidth);
        keyButtons[5].applyKeyLayout(keyWidth);
        keyButtons[6].applyKeyLayout(keyWidth);
        keyButtons[7].applyKeyLayout(keyWidth);
        keyButtons[8].applyKeyLayout(keyWidth);
        keyButtons[9].applyKeyLayout(keyWidth);

        keyWidth = this.screenWidth / 10;
        keyButtons[10].applyKeyLayout(keyWidth);
        keyButtons[11].applyKeyLayout(keyWidth);
        keyButtons[12].applyKeyLayout(keyWidth);
        keyButtons[13].applyKeyLayout(keyWidth);
        keyButtons[14].applyKeyLayout(keyWidth);
        keyButtons[15].applyKeyLayout(keyWidth);
        keyButtons[16].applyKeyLayout(keyWidth);
        keyButtons[17].applyKeyLayout(keyWidth);
        keyButtons[18].applyKeyLayout(keyWidth);
        keyButtons[19].applyKeyLayout(keyWidth);
        keyButtons[20].applyKeyLayout(keyWidth);

        keyWidth = this.screenWidth / 10;
        keyButtons[21].applyKeyLayout(keyWidth);
        keyButtons[22].applyKeyLayout(keyWidth);
        keyButtons[23].applyKeyLayout(keyWidth);
        keyButtons[24].applyKeyLayout(keyWidth);
        keyButtons[25].applyKeyLayout(keyWidth);
        keyButtons[26].applyKeyLayout(keyWidth);
        keyButtons[27].applyKeyLayout(keyWidth);
        keyButtons[28].applyKeyLayout(keyWidth);
        keyButtons[29].applyKeyLayout(keyWidth);
        keyButtons[30].applyKeyLayout(keyWidth);

        keyWidth = this.screenWidth / 10;
        // The space key spans four key widths, 432 px on a 1080 px screen; done, change and back
        // take fixed widths passed as plain numbers instead of the screen-based width.
        spaceButton.applyKeyLayout(4 * keyWidth);
        keyButtons[39].applyKeyLayout(1 * keyWidth);
        keyButtons[40].applyKeyLayout(1 * keyWidth);
        keyButtons[41].applyKeyLayout(1 * keyWidth);
        numButton.applyKeyLayout(1 * keyWidth);
        doneButton.applyKeyLayout(60);
        changeButton.applyKeyLayout(150);
        changeButton.setBackgroundResource(R.drawable.change);
        doneButton.setBackgroundResource(R.drawable.hide_high);

        keyWidth = this.screenWidth / 10;
        keyButtons[31].applyKeyLayout(keyWidth);
        keyButtons[32].applyKeyLayout(keyWidth);
        keyButtons[33].applyKeyLayout(keyWidth);
        keyButtons[34].applyKeyLayout(keyWidth);
        keyButtons[35].applyKeyLayout(keyWidth);
        keyButtons[36].applyKeyLayout(keyWidth);
        keyButtons[37].applyKeyLayout(keyWidth);

        keyButtons[38].applyKeyLayout(keyWidth);
        keyButtons[39].applyKeyLayout(keyWidth);

        backButton.applyKeyLayout(50);
        backButton.setBackgroundResource(R.drawable.back_top_layout_hover);

        // Labels and tags must be in place before any click: onClick and setBaraKhadi call
        // getTag().equals on changeButton and numButton, which would throw on a null tag.
        showConsonantKeys();
        setConsonantTags();
        // Registers the key listeners again, which replaces the ones set above rather than adding
        // to them, and also wires touch, focus and click on inputField.
        attachKeyListeners();
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Closes any system keyboard already open for the field, since input comes only from the
        // custom keys.
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        wordGrid.setOnItemClickListener(new WordGridItemClickListener());

        khandaYadiButton.setOnClickListener(new KhandaYadiClickListener());
        prastavnaButton.setOnClickListener(new PrastavnaClickListener());
        vishayWarSuchiButton.setOnClickListener(new VishayavarSuchiClickListener());
        sampurnaSuchiButton.setOnClickListener(new SampurnaSuchiClickListener());
        searchButton.setOnClickListener(new SearchButtonClickListener());

    }

    /**
     * Single handler for every key and for clicks on inputField; the branches are tested in order
     * and each one returns or ends, so only one applies per click.
     */
    @Override
    public void onClick(View view) {
        String str;
        // Toggles between consonants (tag lower) and matraSymbols (tag upper). From lower it loads
        // the 42 matra symbols as labels and tags and returns; from upper it reloads consonants,
        // which resets the tag to lower; any other tag only hides firstKeyRow.
        if(view==changeButton) {
            firstKeyRow.setVisibility(View.GONE);
            if (!changeButton.getTag().equals(upperTag)) {
                if (changeButton.getTag().equals(lowerTag)) {
                    changeButton.setVisibility(View.VISIBLE);
                    for (int i = 0; i < matraSymbols.length; i++)
                        keyButtons[i].setText(matraSymbols[i]);
                    changeButton.setTag("upper");
                    numButton.setText("12#");
                    for (int i = 0; i < matraSymbols.length; i++)
                        keyButtons[i].setTag(matraSymbols[i]);
                    // Resetting numButton to "num" means a num press from matra mode goes to the
                    // number set, and ABC from there returns to consonants, not to matras.
                    numButton.setTag("num");
                }
                return;
            }
            showConsonantKeys();
            setConsonantTags();
            return;
        }

        // Every view that is not one of the four control keys takes the else branch: main keys,
        // barakhadi keys, the space key and inputField itself.
        if (view==doneButton||view==backButton||view==changeButton||view==numButton);
        else {
            // Setting keyboardActive on any typed key is what lets deleteLastChar work later.
            keyboardActive = true;
            if (keyboardActive) {
                // A key's tag is the text it types, so relabelling keys without retagging them
                // would make what is typed differ from what is shown; a null tag appends nothing.
                str = (String) view.getTag();
                if(str!=null)
                inputField.append(str);
            }
            // setBaraKhadi runs before config: for a barakhadi key it first refreshes and shows
            // firstKeyRow, then config hides it, so this order decides the row's final visibility.
            setBaraKhadi(view);
            config(view);
            return;
        }

        // INVISIBLE keeps both layouts' space in the screen layout; touching inputField makes them
        // visible again through onTouch.
        if(view==doneButton) {
            keyboardOuterLayout.setVisibility(View.INVISIBLE);
            keyboardLayout.setVisibility(View.INVISIBLE);
        }else if (view==backButton)
             deleteLastChar();
        else if(view==numButton){
            firstKeyRow.setVisibility(View.GONE);
            // str keeps the tag read before any change; after the first block rewrites the tag to
            // "ABC", the second test still sees "num", so one press switches only once.
            str = (String) numButton.getTag();
            if (str.equals("num")) {
                for (int i = 0; i < numberSymbols.length; i++)
                    keyButtons[i].setText(numberSymbols[i]);
                numButton.setText("ABC");
                for (int i = 0; i < numberSymbols.length; i++)
                    keyButtons[i].setTag(numberSymbols[i]);
                numButton.setTag("ABC");
                // Hiding changeButton keeps the matra toggle out of the number layout;
                // showConsonantKeys makes it visible again.
                changeButton.setVisibility(View.INVISIBLE);
            }
            if (str.equals("ABC")) {
                showConsonantKeys();
                setConsonantTags();
            }
        }
    }

    /**
     * Hides firstKeyRow only when the pressed key is one of the eleven barakhadi keys; any other
     * id leaves the row as setBaraKhadi left it.
     */
    public void config(View view) {
        switch (view.getId()) {
            case R.id.barakhadi2:
            case R.id.barakhadi3:
            case R.id.barakhadi4:
            case R.id.barakhadi5:
            case R.id.barakhadi6:
            case R.id.barakhadi7:
            case R.id.barakhadi1:
            case R.id.barakhadi8:
            case R.id.barakhadi9:
            case R.id.barakhadi10:
            case R.id.barakhadi11:
                firstKeyRow.setVisibility(View.GONE);
                break;

            default:
                return;
        }
    }

    /**
     * Returns true for every touch, so the field's own touch handling does not run; instead the
     * system keyboard is hidden and both custom keyboard layouts are shown. In this class it is
     * registered only on inputField.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == inputField) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            keyboardOuterLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Sets labels only; setConsonantTags must follow, as it does at every call site here, or keys
     * would show consonants while still typing the previous set's tags.
     */
    public final void showConsonantKeys() {
        changeButton.setVisibility(View.VISIBLE);
        for (int i = 0; i < consonants.length; i++)
            keyButtons[i].setText(consonants[i]);
        numButton.setText("12#");
    }

    /**
     * Also restores the mode markers to "lower" and "num", the only state in which setBaraKhadi
     * rebuilds the barakhadi row.
     */
    public final void setConsonantTags() {
        for (int i = 0; i < consonants.length; i++) {
            keyButtons[i].setTag(consonants[i]);
        }
        changeButton.setTag("lower");
        numButton.setTag("num");
    }

    /**
     * arg2 is the clicked position, used directly as an index into wordList; that item's name goes
     * to ActivitySampurnaSuchi under the "Alphabate" key.
     */
    public class WordGridItemClickListener implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                long arg3)
        {
            Intent intent = new Intent(HomeActivity.this, ActivitySampurnaSuchi.class);
            intent.putExtra("Alphabate", wordList.get(arg2).name);
            startActivity(intent);
        }

    }

    /**
     * Like the prastavna and vishayavar listeners, this starts its activity with no extras.
     */
    public class KhandaYadiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(HomeActivity.this, ActivityKhandaList.class);
            startActivity(intent);
        }
    }

    public class PrastavnaClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(HomeActivity.this, ActivityKhandaListForPrastavna.class);
            startActivity(intent);
        }
    }

    public class VishayavarSuchiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(HomeActivity.this, ActivityVishayavarSuchiList.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the same activity as the grid tiles and the search button, but without the "Alphabate"
     * extra.
     */
    public class SampurnaSuchiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(HomeActivity.this, ActivitySampurnaSuchi.class);
            startActivity(intent);
        }
    }

    /**
     * Sends whatever inputField holds, even an empty string, under the same "Alphabate" key as the
     * grid tiles, so the receiving activity gets typed text and tapped letters through one key.
     */
    public class SearchButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(HomeActivity.this, ActivitySampurnaSuchi.class);
            intent.putExtra("Alphabate", inputField.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * onPause and onDestroy call mAdView before the superclass method, onResume calls it after
     * super.onResume(); each call is skipped when mAdView is null.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.b();
        }
        super.onPause();
    }
 
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.c();
        }
    }

    /**
     * Only gaining focus on inputField sets keyboardActive; losing focus never clears it, and
     * nothing in this class sets it back to false.
     */
    @Override
    public void onFocusChange(View view, boolean active) {
        if (view == inputField && active) {
            keyboardActive = true;
        }
    }
    /**
     * Disables system input on the field and attaches listeners to all keys and the input field
     */
    public void attachKeyListeners() {
        // TYPE_NULL keeps the system keyboard from editing the field, leaving the custom keys and
        // deleteLastChar as its only writers.
        inputField.setInputType(InputType.TYPE_NULL);
        for (int i = 0; i < keyButtons.length; i++) {
            // A failure on any slot logs a warning and returns at once, skipping the remaining
            // keys, the control keys and every inputField listener.
            try {
                keyButtons[i].setOnClickListener(this);
            } catch (Exception e) {
                Log.w(HomeActivity.class.getName(), e.toString());
                return;
            }
        }
        spaceButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        numButton.setOnClickListener(this);
        // The touch listener is what opens the custom keyboard; the click listener routes clicks
        // on the field into onClick's typing branch.
        inputField.setOnTouchListener(this);
        inputField.setOnFocusChangeListener(this);
        inputField.setOnClickListener(this);
    }
    /**
     * Deletes the last character of the input field.
     */
    public final void deleteLastChar() {
        // Does nothing until keyboardActive has been set by a typed key or by focus on inputField.
        if (keyboardActive) {
            CharSequence selectedText = inputField.getText();
            if (selectedText != null && selectedText.length() > 0) {
                inputField.setText("");
                // Removes one UTF-16 char, not a whole letter: after typing क्ष, stored as क,
                // virama and ष, one press leaves क् and the next leaves क.
                inputField.append(selectedText.subSequence(0, selectedText.length() - 1));
            }
        }
    }

    public void setBaraKhadi(View view){
        // Only runs outside the matra and number layouts; number mode leaves changeButton tagged
        // "lower" but tags numButton "ABC". Every key passed here except spaceButton needs a tag,
        // because getTag().toString() is called on it.
        if (!(changeButton.getTag().equals(upperTag)) && !(numButton.getTag().equals("ABC"))) {
            if (!(view == spaceButton)) {
                // The six tags tested are the first six entries of consonants; for them the row
                // gets the fixed labels below instead of being built from the pressed key.
                if ((view.getTag().toString().equals("अ")) || (view.getTag().toString().equals("आ")) || (view.getTag().toString().equals("इ")) || (view.getTag().toString().equals("ई"))
                        || (view.getTag().toString().equals("अं")) || (view.getTag().toString().equals("अः"))) {
                    barakhadiKey1.setText("आ");
                    barakhadiKey3.setText("ई");
                    barakhadiKey2.setText("इ");
                    barakhadiKey4.setText("उ");
                    barakhadiKey5.setText("ऊ");
                    barakhadiKey6.setText("ए");
                    barakhadiKey7.setText("ऐ");
                    barakhadiKey8.setText("ओ");
                    barakhadiKey9.setText("औ");
                    barakhadiKey10.setText("अं");
                    barakhadiKey11.setText("अः");
                } else {
                    // Each barakhadi key gets a fresh StringBuilder seeded with the pressed key's
                    // tag by appendViewTag and then passed with that key to appendTagAndSetText; a
                    // shared builder would carry one key's text into the next.
                    StringBuilder builder1 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder1);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey1, builder1, barakhadiKey1);
                    StringBuilder builder2 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder2);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey2, builder2, barakhadiKey2);
                    StringBuilder builder3 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder3);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey3, builder3, barakhadiKey3);
                    StringBuilder builder4 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder4);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey4, builder4, barakhadiKey4);
                    StringBuilder builder5 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder5);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey5, builder5, barakhadiKey5);
                    StringBuilder builder6 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder6);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey6, builder6, barakhadiKey6);
                    StringBuilder builder7 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder7);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey7, builder7, barakhadiKey7);
                    StringBuilder builder8 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder8);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey8, builder8, barakhadiKey8);
                    StringBuilder builder9 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder9);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey9, builder9, barakhadiKey9);
                    StringBuilder builder10 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder10);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey10, builder10, barakhadiKey10);
                    StringBuilder builder11 = new StringBuilder();
                    TextBuilderHelper.appendViewTag(view, builder11);
                    TextBuilderHelper.appendTagAndSetText(barakhadiKey11, builder11, barakhadiKey11);
                }

                // Eleven keys share the row, so the width is screenWidth / 11, e.g. 1080 / 11 = 98
                // px, and this value stays in keyWidth afterwards.
                keyWidth = this.screenWidth / 11;
                barakhadiKey1.applyKeyLayout(keyWidth);
                barakhadiKey2.applyKeyLayout(keyWidth);
                barakhadiKey3.applyKeyLayout(keyWidth);
                barakhadiKey4.applyKeyLayout(keyWidth);
                barakhadiKey5.applyKeyLayout(keyWidth);
                barakhadiKey5.applyKeyLayout(keyWidth);
                barakhadiKey6.applyKeyLayout(keyWidth);
                barakhadiKey7.applyKeyLayout(keyWidth);
                barakhadiKey8.applyKeyLayout(keyWidth);
                barakhadiKey9.applyKeyLayout(keyWidth);
                barakhadiKey10.applyKeyLayout(keyWidth);
                barakhadiKey11.applyKeyLayout(keyWidth);
                // The row is shown only after its labels and widths are set; when the press came
                // from a barakhadi key, config hides it again right after.
                firstKeyRow.setVisibility(View.VISIBLE);
            }
        }
    }
}
