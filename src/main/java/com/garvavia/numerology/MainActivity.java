/*
 * Main screen of the app: it turns a typed initial and name into a letter sum, turns a day, month
 * and year into two digit sums and a list of allowed name numbers, shows letter hints for the
 * chosen spinner item, and opens the PDF or contacts screens. Two text watchers drive the live
 * parts: one recomputes the name sum on each edit, and the other caches the three date strings in
 * fields and toggles the generate button. The generate click reads those cached strings, so it
 * relies on that watcher having run. It then feeds its two digit sums into generateNumForName,
 * which uses rejectNum to drop groups.
 */
package com.garvavia.numerology;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    EditText name, initial, date, month, year;
    TextView result, startingLetters, piravi, vithi, numForName;
    /**
     * Written by generateTextWatcher on every date, month or year edit and read later by the
     * generate click handler; they stay null until one of those fields is edited.
     */
    String dateText, monthText, yearText;
    Button generate, contactMain;
    Spinner spinner;
    private TextWatcher generateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // All three fields are read, not just the edited one, because the same watcher is
            // attached to each of them and the button state depends on all three.
            dateText = date.getText().toString().trim();
            monthText = month.getText().toString().trim();
            yearText = year.getText().toString().trim();
            // The button is enabled at full opacity only while all three trimmed strings are
            // non-empty; blanking any one of them disables it and dims it to half opacity.
            if (!(TextUtils.isEmpty(dateText) || TextUtils.isEmpty(monthText) || TextUtils.isEmpty(yearText))) {
                generate.setEnabled(true);
                generate.setAlpha(1);
            } else {
                generate.setEnabled(false);
                generate.setAlpha(0.5f);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // The initial and name fields share this watcher, so an edit to either one recomputes
            // the sum over both and writes it to result.
            String iText = initial.getText().toString().trim();
            String nText = name.getText().toString().trim();
            result.setText("" + nameNumber(iText, nText));

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        contactMain = findViewById(R.id.contactMain);
        numForName = findViewById(R.id.numForName);
        initial = findViewById(R.id.initial);
        name = findViewById(R.id.name);
        result = findViewById(R.id.result);
        date = findViewById(R.id.date);
        month = findViewById(R.id.month);
        year = findViewById(R.id.year);
        piravi = findViewById(R.id.piravi);
        vithi = findViewById(R.id.vithi);
        generate = findViewById(R.id.generate);
        spinner = findViewById(R.id.spinner);
        startingLetters = findViewById(R.id.startingLetters);
        // One Intent is reused by all four PDF buttons; each click overwrites the pdfNum extra
        // before launching, so the started screen gets the number of the button pressed.
        Intent pdfIntent = new Intent(this, pdf.class);

        initial.addTextChangedListener(textWatcher);
        name.addTextChangedListener(textWatcher);
        date.addTextChangedListener(generateTextWatcher);
        month.addTextChangedListener(generateTextWatcher);
        year.addTextChangedListener(generateTextWatcher);
        ArrayAdapter<CharSequence> myAdapter = ArrayAdapter.createFromResource(this, R.array.natchathiram, android.R.layout.simple_spinner_item);
        myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(myAdapter);
        spinner.setOnItemSelectedListener(this);
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name field is cleared; that edit fires textWatcher, so result then
                // shows the sum for the initial alone, or 0 if the initial is empty too.
                name.setText("");
            }
        });
        findViewById(R.id.pdf1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfIntent.putExtra("pdfNum", 1);
                startActivity(pdfIntent);
            }
        });
        findViewById(R.id.pdf2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfIntent.putExtra("pdfNum", 2);
                startActivity(pdfIntent);
            }
        });
        findViewById(R.id.pdf3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfIntent.putExtra("pdfNum", 3);
                startActivity(pdfIntent);
            }
        });
        findViewById(R.id.pdf4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfIntent.putExtra("pdfNum", 4);
                startActivity(pdfIntent);
            }
        });
        contactMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, contacts.class));


            }
        });
        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.linear).setVisibility(View.VISIBLE);
                // piravi is the repeated digit sum of the day alone, and vithi is that of day plus
                // month plus year added as integers; for day 15, month 8, year 1990, piravi is 1+5
                // = 6 and vithi is 2013 -> 6, and generateNumForName(6, 6) then drops group 1.
                int piraviNum, vithiNum;
                //date
                piraviNum = sumOfDigits(Integer.parseInt(dateText));
                //full date
                vithiNum = sumOfDigits(Integer.parseInt(dateText) + Integer.parseInt(monthText) + Integer.parseInt(yearText));

                piravi.setText("" + piraviNum);
                vithi.setText("" + vithiNum);
                numForName.setText(generateNumForName(piraviNum, vithiNum));
            }
        });
    }

    /**
     * Builds the displayed list from five fixed groups of numbers by emptying the groups that
     * rejectNum picks for each input and joining what remains in group order. A result of 8 from
     * either input empties groups 0, 1 and 4 and skips the single removals. Otherwise, each result
     * other than the sentinel 10 empties the group at that index. Example: piravi 6 and vithi 3
     * map to 1 and 3, leaving groups 0, 2 and 4; piravi 8 with vithi 3 leaves groups 2 and 3.
     */
    private String generateNumForName(int piraviNum, int vithiNum) {
        String[] nums = new String[5];
        nums[0] = "10, 19, 37, 46, 64, 73, 91, 100, ";
        nums[1] = "12, 21, 30 , 66 ,75, 93, ";
        nums[2] = "23, 41, 50, 77, 86, 95, ";
        nums[3] = "24, 33, 51, 60, 69, 78, 96, 105, ";
        nums[4] = "9, 27, 45, 72, 81, 90, 108";
        StringBuilder sb = new StringBuilder();
        int n1 = rejectNum(piraviNum);
        int n2 = rejectNum(vithiNum);
        if (n1 == 8 || n2 == 8) {
            nums[0] = "";
            nums[1] = "";
            nums[4] = "";
        } else {
            // 10 is outside the five-element array, so it means remove nothing rather than naming
            // an index.
            if (n1 != 10)
                nums[n1] = "";
            if (n2 != 10)
                nums[n2] = "";
        }
        for (int i = 0; i < nums.length; i++) {
            sb.append(nums[i]);
        }


        return sb.toString();

    }

    /**
     * Sums a per-letter value over the cleaned initial followed by the cleaned name. Every
     * occurrence of a letter found in row j of num adds j+1, so values run from 1 to 8. Characters
     * in no row, such as spaces or non-Latin letters, add nothing, and empty input gives 0.
     * Example: initial "S" and name "Ram" give s=3, r=2, a=1, m=4, a total of 10.
     */
    private int nameNumber(String initialText, String nameText) {
        int value = 0;
        String s1 = toValidText(initialText) + toValidText(nameText);
        char[] c = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        // Rows by value: 1 is a i j q y, 2 is b k r, 3 is c g l s, 4 is d m t, 5 is e h n x, 6 is
        // u v w, 7 is o z, and 8 is f p.
        char[][] num = {
                {c[0], c[8], c[9], c[16], c[24]},
                {c[1], c[10], c[17]},
                {c[2], c[6], c[11], c[18]},
                {c[3], c[12], c[19]},
                {c[4], c[7], c[13], c[23]},
                {c[20], c[21], c[22]},
                {c[14], c[25]},
                {c[5], c[15]}
        };
        int[] sum = {0, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < s1.length(); i++) {
            String s = "" + s1.charAt(i);
            for (int j = 0; j < num.length; j++) {
                for (int k = 0; k < num[j].length; k++) {
                    if (s.equals("" + num[j][k]))
                        sum[j] += j + 1;
                }
            }
        }
        for (int i = 0; i < sum.length; i++) {
            value += sum[i];
        }
        return value;
    }

    /**
     * Lowercases first so that upper-case letters match the lower-case table in nameNumber.
     */
    private String toValidText(String text) {
        text = text.toLowerCase();
        String special = "!@#$%^&*()_+1234567890-=\\/'\";:<>,.[]{}|~`";
        // A matched character is cut out by joining the text before and after it; characters not
        // listed in special, such as spaces and non-Latin letters, are left in for nameNumber,
        // which ignores them.
        for (int i = 0; i < text.length(); i++) {
            if (special.contains("" + text.charAt(i)))
                text = text.substring(0, i) + text.substring(i + 1);
        }
        return text;
    }

    /**
     * Reduces num by calling sumOfAllDigits until the value is 9 or less, for example 1990 -> 19
     * -> 10 -> 1; a value already at or below 9, including 0 or a negative, comes back unchanged.
     */
    private int sumOfDigits(int num) {
        int sod;
        sod = num;
        while (sod > 9) {
            sod = sumOfAllDigits(sod);
        }
        return sod;
    }

    /**
     * Adds the decimal digits once by taking num % 10 and dividing by 10 until num reaches 0; 2013
     * gives 2+0+1+3 = 6, and 0 gives 0.
     */
    private int sumOfAllDigits(int num) {
        int sum = 0;
        while (true) {
            if (num == 0)
                break;
            sum += num % 10;
            num = num / 10;
        }
        return sum;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Spinner entries come from the natchathiram string array, and their display text is the
        // key for getStartingLetters, so each label there must match a case exactly.
        String text = adapterView.getItemAtPosition(i).toString();
        startingLetters.setText(getStartingLetters(text));
    }

    /**
     * Maps a spinner label to a fixed string of starting letters in Tamil and Latin script; a
     * label with no matching case, including one with any spelling difference, yields an empty
     * string.
     */
    private String getStartingLetters(String nakshathram) {
        switch (nakshathram) {
            case "அஸ்வினி":
                return "சு, சே,சோ, ல, லா - CHU, CHE, CHO, LA";
            case "பரணி":
                return "லி, லு, லே, லோ - LI, LU, LE, LO";
            case "கார்த்திகை (பாதம் 1)":
                return "அ, ஆ - AA";
            case "கார்த்திகை (பாதம் 2,3,4)":
                return "இ, உ, ஊ, எ,ஏ - E, U, AI";
            case "ரோகிணி":
                return "ஒ, வ, வி, உ, ஊ - O, VA, VI, VU";
            case "மிருகசீரிஷம் (பாதம் 1,2)":
                return "வே, வோ - VE, VO";
            case "மிருகசீரிஷம் (பாதம் 3,4)":
                return "கா, கி - KA,KI";
            case "திருவாதிரை":
                return "கு, க, ச, ஞ - KU, GHA, JNA, CHA";
            case "புனர்பூசம் (பாதம் 1,2, 3)":
                return "கே,கோ - KE, KO";
            case "புனர்பூசம் (பாதம் 4)":
                return "ஹ,ஹி - HA, HI";
            case "பூசம்":
                return "ஹூ, ஹே, ஹோ, ட - HU, HE, HO, DA";
            case "ஆயில்யம்":
                return "டி, டு, டே, டோ - DI, DU, DE, DO";
            case "மகம்":
                return "ம, மி, மு, மெ - MA, MI, MU, ME";
            case "பூரம்":
                return "மோ, ட, டி, டு - MO, TA, TI, TU";
            case "உத்திரம் நட்சத்திரம் (பாதம் 1)":
                return "டே - TE";
            case "உத்திரம் நட்சத்திரம் (பாதம் 2,3,4)":
                return "டோ, ப, பி - TO, PA, PI";
            case "ஹஸ்தம்":
                return "பூ, ஷ, ந, ட - PU, SHA, NA, TA";
            case "சித்திரை நட்சத்திரம் (பாதம் 1,2)":
                return "பே, போ, ர,ரி - PE, PO, RA, RI";
            case "சித்திரை நட்சத்திரம் (பாதம் 3,4)":
                return "ர, ரி - RA, RI";
            case "சுவாதி":
                return "ரு, ரே, ரோ, த - RU, RE, RO, THA";
            case "விசாகம் நட்சத்திரம் (பாதம் 1,2,3)":
                return "தி, து, தே,தோ - THI, THU, THE, THO";
            case "விசாகம் நட்சத்திரம் (பாதம் 4)":
                return "தோ - THO";
            case "அனுசம்":
                return "ந, நி, நு, நே - NA, NI, NU, NE";
            case "கேட்டை":
                return "நோ, ய, யி, இ, யு - NO, YA, YI, YU";
            case "மூலம்":
                return "யே, யோ, ப, பி - YE, YO, BA, BI";
            case "பூராடம்":
                return "பூ, த, ப, ட - BU, DHA, BHA, DA";
            // These two labels share one result through case fall-through.
            case "உத்திராடம் நட்சத்திரம் (பாதம் 1)":
            case "உத்திராடம் நட்சத்திரம் (பாதம் 2,3,4)":
                return "பே, போ, ஜ, ஜி - BE, BO, JA, JE";
            case "திருவோணம்":
                return "ஜூ, ஜே, ஜோ,கா - JU, JAY, JO, GHA";
            case "அவிட்டம் நட்சத்திரம் (பாதம் 1,2)":
                return "க, கீ, கு, கூ - GA, GI, GU, GE";
            case "அவிட்டம் நட்சத்திரம் (பாதம் 3,4)":
                return "கு, கூ - GU, GE";
            case "சதயம்":
                return "கோ, ஸ, ஸீ, ஸூ - GO, SA, SI, SU";
            case "பூரட்டாதி நட்சத்திரம் (பாதம் 1,2,3)":
                return "சே, சோ, த - SE, SO, DHA";
            case "பூரட்டாதி நட்சத்திரம் (பாதம் 4)":
                return "தி- DHI";
            case "உத்திரட்டாதி":
                return "து, ஸ, ச, த - Dhu, Sha, Sa, Tha";
            case "ரேவதி":
                return "தே ,தோ, ச,சி - DHE, DHO, CHA, CHI";
            default:
                return "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Maps a digit sum to the group index that generateNumForName removes: 2 and 5 both give 2, 3
     * gives 3, 6 gives 1, 8 passes through as the flag for the three-group removal, and every
     * other value gives the sentinel 10, which removes nothing.
     */
    private int rejectNum(int n) {
        switch (n) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 2;
            case 6:
                return 1;
            case 8:
                return 8;
            default:
                return 10;
        }
    }


}
