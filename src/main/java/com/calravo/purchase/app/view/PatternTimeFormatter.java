/*
 * Formats a countdown given in seconds by replacing the dd, HH, mm and ss tokens in a pattern with
 * two-digit values. A unit missing from the pattern is folded into the next smaller one: 90061
 * seconds with "HH:mm:ss" has no dd, so its one day adds 24 hours and prints "25:01:01". With "dd
 * HH:mm:ss" it prints "01 01:01:01". When the day count is 0, "dd" and the one character after it
 * are removed.
 */
package com.calravo.purchase.app.view;

import android.widget.TextView;

public class PatternTimeFormatter implements CountDownTextView.TimeFormatter {

    // HH:mm:ss [dd]
    private String pattern;

    /**
     * @param pattern 如"HH:mm:ss"
     */
    public PatternTimeFormatter(String pattern) {
        this.pattern = pattern;
    }

    public PatternTimeFormatter() {
        this("HH:mm:ss");
    }

    @Override
    public CharSequence format(TextView t, long seconds) {
        String strRtn = pattern;

        long ss = seconds % 60;
        long mm = (seconds / 60) % 60;
        long HH = (seconds / 60 / 60) % 24;
        long dd = (seconds / 60 / 60 / 24);

        boolean ddExist = strRtn.contains("dd");
        if (ddExist) {
            if(dd==0){
                int ddIndex = strRtn.indexOf("dd");
                // The removed span is "dd" plus the following character, usually its separator, so
                // "dd HH:mm:ss" becomes "HH:mm:ss".
                String betweenPart = strRtn.substring(ddIndex,ddIndex+"dd".length()+1);
                strRtn = strRtn.replace(betweenPart,"");
            }else {
                strRtn = strRtn.replace("dd", padTwoDigits(dd));
            }
        } else {
            // 格式中没有天，天数折算到小时
            HH += dd * 24;
        }
        if (strRtn.contains("HH")) {
            strRtn = strRtn.replace("HH", padTwoDigits(HH));
        } else {
            mm += HH*60;
        }
        if (strRtn.contains("mm")) {
            strRtn = strRtn.replace("mm", padTwoDigits(mm));
        } else {
            ss += mm*60;
        }
        if (strRtn.contains("ss")) {
            strRtn = strRtn.replace("ss", padTwoDigits(ss));
        }
        return strRtn;
    }

    /**
     * Values above 9 are printed as they are, so 125 stays "125". Values 0 to 9 get a leading
     * zero.
     */
    private String padTwoDigits(long value) {
        if (value > 9) {
            return "" + value;
        } else {
            return "0" + value;
        }
    }
}
