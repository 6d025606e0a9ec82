/*
 * Makes the words in the given TextViews tappable for translation from English. _doTran sets up a
 * TranslateTran with the theme's primary colour and registers a WordSpanTran click listener that
 * forwards a tapped word only while a network is active. The context lives in a static field set
 * by the constructor, so a Helper must be constructed before _doTran or isNetworkConnected run.
 */
package calrovan.englishListeningPraticePro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.List;

import translate.coder.translate.TranslateTran;
import translate.coder.translate.WordListennerTran;
import translate.coder.translate.WordSpanTran;

public class Helper {
    /**
     * Static, so each new Helper replaces the context used by every later call.
     */
    public static Context context;

    public Helper(Context cx) {
        context = cx;
    }

    public static void _doTran(List<TextView> listTextView) {
        final TranslateTran tran = new TranslateTran(context);
        tran.setColor(context.getResources().getColor(R.color.colorPrimary));
        tran.setFromLang("en");
        tran.setTextFromLang("Translate English To");
        WordSpanTran.click(listTextView, new WordListennerTran() {
            @Override
            public void translateWord(String word) {
                if (isNetworkConnected()) {
                    tran.settupLang(word.toString());
                }
            }
        });
    }

    private static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any active network counts as connected; whether it actually has connectivity is not
        // checked.
        return cm.getActiveNetworkInfo() != null;
    }
}
