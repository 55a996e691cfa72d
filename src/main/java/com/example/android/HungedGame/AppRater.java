/*
 * Decides when to show a "rate this app" dialog and keeps that state in a private
 * SharedPreferences file named "AppRater". checkRatingPrompt reads the stored show flag, reminder
 * time, first-run time and call counter, and calls showRatingDialog once a threshold is passed.
 * The static remindLater, hideRater and rate methods write the state that later checkRatingPrompt
 * calls read: a stored reminder time switches to a three-day cadence, and a false show flag ends
 * all prompts. rate also opens the app's store listing. showRatingDialog picks its texts from the
 * device language.
 */
package com.example.android.HungedGame;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

public final class AppRater
{
    /**
     * Keys inside the "AppRater" preferences file; renaming one makes copies already installed
     * lose the value saved under the old key and fall back to the defaults used in
     * checkRatingPrompt.
     */
    private final static String PREF_SHOW_RATER = "showRater";
    private final static String PREF_LAST_REMINDER = "lastRemindMeLater";
    private final static String PREF_FIRST_TIME_STAMP = "firstTimeStamp";
    private final static String PREF_PROMPTS_COUNTER = "promptsCounter";

    /**
     * Used both to open the preferences and as the parent of the dialog and of the store intents
     * in rate.
     */
    private final Context context;
    private final SharedPreferences prefs;

    /**
     * Package-private, so instances are built within this package; the preferences file is opened
     * once here and shared by every method, including the static ones that receive this instance.
     */
    AppRater(Context context)
    {
        this.context = context;
        prefs = context.getSharedPreferences("AppRater", Context.MODE_PRIVATE);
    }

    // La primera vez se pide la valoración a los siete días de la primera ejecución o a partir del décimo lanzamiento
    // Tras "recordar más tarde", sólo se le preguntará cada tres días
    public final void checkRatingPrompt()
    {
        // A missing flag counts as true, so a fresh install is eligible; only hideRater and rate
        // set it to false, which stops every later check here.
        if (prefs.getBoolean(PREF_SHOW_RATER, true))
        {
            long lastRemind = prefs.getLong(PREF_LAST_REMINDER, -1L);
            // The -1 default means "never reminded"; any stored time sends the call down the
            // three-day branch, which neither reads nor advances the launch counter.
            if (lastRemind > 0L)
            {
                long now = System.currentTimeMillis();
                // Integer division truncates to whole days, so 2 days 23 hours gives 2 and no
                // prompt; if the clock moved back past the stored time the result is negative and
                // the prompt stays hidden.
                long days = (now - lastRemind) / (24L*60L*60L*1000L);
                // Nothing here resets the reminder time, so once three days have passed every call
                // shows the dialog until the user's choice writes new state.
                if (days >= 3L)
                    showRatingDialog();
            } else
            {
                long timeStamp = prefs.getLong(PREF_FIRST_TIME_STAMP, -1L);
                // A negative value means the first run was never recorded; storing the current
                // time here makes days equal 0 on this first call.
                if (timeStamp < 0L)
                {
                    timeStamp = System.currentTimeMillis();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong(PREF_FIRST_TIME_STAMP, timeStamp);
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so reads on this same object see the new value straight away.
                    editor.apply();
                }

                long now = System.currentTimeMillis();
                long days = (now - timeStamp) / (24L*60L*60L*1000L);
                // The counter is read before it is incremented below, so call number n sees n - 1:
                // calls 1 to 10 read 0 to 9, and the 11th call reads 10 and shows the dialog even
                // within the first seven days.
                int counter = prefs.getInt(PREF_PROMPTS_COUNTER, 0);
                // Once either condition holds it stays true, so the dialog appears on each call
                // until remindLater, hideRater or rate changes the stored state.
                if (days >= 7L || counter >= 10)
                    showRatingDialog();

                // The counter goes up whether or not the dialog was shown, counting each call that
                // reaches this branch.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(PREF_PROMPTS_COUNTER, counter+1);
                editor.apply();
            }
        }
    }

    /**
     * Stores the current time as the reminder time; from then on checkRatingPrompt measures three
     * days from the most recent call of this method.
     */
    public static void remindLater(AppRater dialog)
    {
        SharedPreferences.Editor editor = dialog.prefs.edit();
        editor.putLong(PREF_LAST_REMINDER, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Clearing the show flag makes checkRatingPrompt return immediately on all later calls;
     * nothing in this class sets it back to true.
     */
    public static void hideRater(AppRater dialog)
    {
        SharedPreferences.Editor editor = dialog.prefs.edit();
        editor.putBoolean(PREF_SHOW_RATER, false);
        editor.apply();
    }

    public static void rate(AppRater dialog)
    {
        // The flag is saved before the store is opened, so it stays cleared even if starting the
        // activity throws.
        SharedPreferences.Editor editor = dialog.prefs.edit();
        editor.putBoolean(PREF_SHOW_RATER, false); // it's not necessary to ask for a rate more than one time
        editor.apply();

        Context context = dialog.context;
        // The package name fills the id query parameter of both store links, so the listing opened
        // is the one for whatever package runs this code.
        String packageName = context.getPackageName();

        try
        {
            // The market scheme is handled by an installed store app; when no activity can handle
            // it startActivity throws ActivityNotFoundException and the catch below runs.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException available_store_exception) // No store app: open the web page instead
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void showRatingDialog()
    {
        // Only the bare language code is compared, so regional variants such as es-MX and es-ES
        // share one case, and any language without a case falls through to the English default.
        String locale = Locale.getDefault().getLanguage();
        // These locals are final and unassigned, so the compiler's definite-assignment check
        // requires every branch, the default included, to set all five; a new case that misses one
        // will not compile.
        final String TITLE;
        final String MSJ;
        final String BUY;
        final String LATER;
        final String NO;
        switch (locale)
        {
            case "es": TITLE = "Valorar la aplicación";
                MSJ = "Si te ha gustado la aplicación, ¿te importaría valorarla? No te llevará más de un minuto. ¡Gracias por tu apoyo!";
                BUY = "Valorar ahora";
                LATER = "Recuérdamelo más tarde";
                NO = "¡No, gracias!";
                break;

            case "fr": TITLE = "Evaluation de l'application";
                MSJ = "Vous aimez notre application, voulez-vous prendre un moment pour l'évaluer ? Cela ne vous prendra pas plus d'une minute. Merci de votre soutien !";
                BUY = "Évaluer maintenant";
                LATER = "Me rappeler plus tard";
                NO = "Non, merci";
                break;

            case "de": TITLE = "Bewerte diese App";
                MSJ = "Falls dir diese App gefällt, könntest du dir bitte einen Moment Zeit nehmen, sie zu bewerten? Es dauert nicht länger als eine Minute. Vielen Dank für deine Unterstützung!";
                BUY = "Jetzt bewerten";
                LATER = "Später erinnern";
                NO = "Nein, danke";
                break;

            case "it": TITLE = "Vota quest'app";
                MSJ = "Se ti piace usare quest'app, ti dispiacerebbe trovare un momento per votarla? Non richiede più di un minuto. Grazie per il tuo supporto!";
                BUY = "Votala adesso";
                LATER = "Ricordamelo più tardi";
                NO = "No, Grazie";
                break;

            case "ru": TITLE = "\u041e\u0446\u0435\u043d\u0438\u0442\u0435 \u044d\u0442\u043e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435";
                MSJ = "\u0415\u0441\u043b\u0438 \u0432\u0430\u043c \u043d\u0440\u0430\u0432\u0438\u0442\u0441\u044f \u044d\u0442\u043e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u043d\u0435 \u0437\u0430\u0431\u0443\u0434\u044c\u0442\u0435 \u043e\u0446\u0435\u043d\u0438\u0442\u044c \u0435\u0433\u043e \u0432 Google Play, \u044d\u0442\u043e \u043f\u043e\u0442\u0440\u0435\u0431\u0443\u0435\u0442 \u043d\u0435 \u0431\u043e\u043b\u0435\u0435 \u043c\u0438\u043d\u0443\u0442\u044b \u0432\u0430\u0448\u0435\u0433\u043e \u0432\u0440\u0435\u043c\u0435\u043d\u0438. \u0421\u043f\u0430\u0441\u0438\u0431\u043e \u0437\u0430 \u0432\u0430\u0448\u0443 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0443!";
                BUY = "\u041e\u0446\u0435\u043d\u0438\u0442\u044c \u0441\u0435\u0439\u0447\u0430\u0441";
                LATER = "\u041d\u0430\u043f\u043e\u043c\u043d\u0438\u0442\u044c \u043f\u043e\u0437\u0436\u0435";
                NO = "\u041d\u0435\u0442, \u0441\u043f\u0430\u0441\u0438\u0431\u043e";
                break;

            case "pl": TITLE = "Oceń aplikację";
                MSJ = "Jeśli podoba Ci się ta się aplikacja, to czy poświęcisz chwilę, aby ją ocenić? Nie zajmie Ci to dłużej niż minutę. Dziękujemy za Twoje wsparcie!";
                BUY = "Oceń teraz";
                LATER = "Przypomnij mi później";
                NO = "Nie, dziękuję";
                break;

            case "tr": TITLE = "Bu uygulamaya puan verin";
                MSJ = "Eğer bu uygulamayı beğendiyseniz birkaç dakikanızı ayırarak puan verir miydiniz? Bir dakikadan fazla sürmeyecek. Desteğiniz için teşekkür ederiz!";
                BUY = "Puan ver";
                LATER = "Belki daha sonra";
                NO = "Hayır";
                break;

            case "zh": TITLE = "\u7d66\u4e94\u9846\u661f\u8a55\u50f9\u7684\u9f13\u52f5\uff1f";
                MSJ = "\u5982\u679c\u4f60\u559c\u6b61\u9019\u500b App\uff0c\u5e0c\u671b\u4f60\u80fd\u7d66\u4e88\u4e94\u9846\u661f\u7684\u8a55\u50f9\uff0c\u8b93\u66f4\u591a\u4eba\u4e0b\u8f09\u4f7f\u7528\u5b83\uff01";
                BUY = "\u7d66\u4e94\u9846\u661f";
                LATER = "\u7a0d\u5019\u63d0\u9192\u6211";
                NO = "\u4e0d\uff0c\u8b1d\u8b1d";
                break;

            case "pt": TITLE = "Avaliar a aplicação";
                MSJ = "Gosta da aplicação? Então não se importaria de a avaliar? Não demora mais do que um minuto. Obrigado pelo seu apoio!";
                BUY = "Avaliar agora";
                LATER = "Mais tarde";
                NO = "Não, Obrigado";
                break;

            case "iw": TITLE = "\u05d3\u05e8\u05d2\u05d9 \u05d0\u05ea \u05d4\u05d0\u05e4\u05dc\u05e7\u05e6\u05d9\u05d4";
                MSJ = "\u05d0\u05dd \u05d0\u05ea \u05e0\u05d4\u05e0\u05d9\u05ea \u05de\u05d4\u05e9\u05d9\u05de\u05d5\u05e9 \u05d1\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d4, \u05de\u05d4 \u05d3\u05e2\u05ea\u05da \u05dc\u05d3\u05e8\u05d2 \u05d0\u05d5\u05ea\u05d4? \u05d6\u05d4 \u05dc\u05d0 \u05d9\u05d9\u05e7\u05d7 \u05d9\u05d5\u05ea\u05e8 \u05de\u05d3\u05e7\u05d4. \u05ea\u05d5\u05d3\u05d4 \u05e2\u05dc \u05d4\u05ea\u05de\u05d9\u05db\u05d4!";
                BUY = "\u05d3\u05e8\u05d2\u05d9 \u05db\u05e2\u05ea";
                LATER = "\u05d0\u05d7\u05e8 \u05db\u05da";
                NO = "\u05dc\u05d0 \u05ea\u05d5\u05d3\u05d4";
                break;

            case "fa": TITLE = "\u0628\u0647 \u0627\u067e \u0627\u0645\u062a\u064a\u0627\u0632 \u062f\u0647\u064a\u062f";
                MSJ = "\u0627\u06af\u0631 \u0627\u0632 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u064a\u0646 \u0627\u067e \u0644\u0630\u062a \u0645\u064a \u0628\u0631\u064a\u062f \u062f\u0631\u0635\u0648\u0631\u062a \u0627\u0645\u0643\u0627\u0646 \u0628\u0647 \u0645\u0627 \u0627\u0645\u062a\u064a\u0627\u0632 \u062f\u0647\u064a\u062f . \u0628\u064a\u0634\u062a\u0631 \u0627\u0632 \u0686\u0646\u062f \u062f\u0642\u064a\u0642\u0647 \u0632\u0645\u0627\u0646 \u0646\u0645\u064a \u0628\u0631\u062f. \u0645\u0645\u0646\u0648\u0646 \u0627\u0632 \u062d\u0645\u0627\u062a \u0634\u0645\u0627.";
                BUY = "\u0627\u0644\u0627\u0646 \u0627\u0645\u062a\u064a\u0627\u0632 \u0645\u064a \u062f\u0647\u0645";
                LATER = "\u0628\u0639\u062f\u0627 \u064a\u0627\u062f \u0622\u0648\u0631\u064a \u0643\u0646";
                NO = "\u0646\u0647 \u0645\u0645\u0646\u0648\u0646";
                break;

            case "eu": TITLE = "Puntuatu app hau";
                MSJ = "App hau gustoko baduzu, tartetxo batean puntuatu nahiko zenuke? Minutu batean baino azkarrago egiten da. Eskerrik asko zure laguntzagatik!";
                BUY = "Puntuatu orain";
                LATER = "Galdetu geroago";
                NO = "Ez, eskerrik asko";
                break;

            case "cs": TITLE = "Ohodnotit aplikaci";
                MSJ = "Pokud se Vám aplikace líbí, rádi bychom Vás poprosili o její ohodnocení. Nezabere to více než minutu. Děkujeme za Vaši podporu!";
                BUY = "Ohodnotit nyní";
                LATER = "Později";
                NO = "Ne, díky";
                break;

            case "ja": TITLE = "\u30a2\u30d7\u30ea\u306e\u8a55\u4fa1";
                MSJ = "\u3053\u306e\u30a2\u30d7\u30ea\u3092\u304a\u4f7f\u3044\u9802\u304d\u5927\u5909\u3042\u308a\u304c\u3068\u3046\u3054\u3056\u3044\u307e\u3059\u3002\u3082\u3057\u3088\u308d\u3057\u3051\u308c\u30701\u5206\u7a0b\u3067\u6e08\u307f\u307e\u3059\u306e\u3067\u3001\u3053\u306e\u30a2\u30d7\u30ea\u306e\u8a55\u4fa1\u3092\u304a\u9858\u3044\u3057\u307e\u3059\u3002\u3054\u5354\u529b\u611f\u8b1d\u3044\u305f\u3057\u307e\u3059\uff01";
                BUY = "\u4eca\u3059\u3050\u8a55\u4fa1\u3059\u308b";
                LATER = "\u5f8c\u3067\u3059\u308b";
                NO = "\u3044\u3048\u3001\u7d50\u69cb\u3067\u3059";
                break;

            case "ko": TITLE = "\uc571\uc758 \ud3c9\uac00";
                MSJ = "\uc774 \uc751\uc6a9 \ud504\ub85c\uadf8\ub7a8\uc744 \uc0ac\uc6a9\ud558\uc154\uc57c \ub300\ub2e8\ud788 \uac10\uc0ac\ud569\ub2c8\ub2e4. \ub9cc\uc57d \uad1c\ucc2e \uc73c\uc2dc\uba74 1 \ubd84 \uc815\ub3c4\ub85c \ub05d\ub098\uae30 \ub54c\ubb38\uc5d0\uc774 \uc751\uc6a9 \ud504\ub85c\uadf8\ub7a8\uc758 \ud3c9\uac00\ub97c \ubd80\ud0c1\ub4dc\ub9bd\ub2c8\ub2e4. \ub3c4\uc640 \uc8fc\uc154\uc11c \uac10\uc0ac\ud569\ub2c8\ub2e4!";
                BUY = "\uc9c0\uae08 \ud3c9\uac00";
                LATER = "\ub098\uc911\uc5d0\ud558\ub294";
                NO = "\uc544\ub2c8, \uad1c\ucc2e\uc544\uc694";
                break;

            case "uk": TITLE = "\u041e\u0446\u0456\u043d\u0456\u0442\u044c \u0446\u0435\u0439 \u0434\u043e\u0434\u0430\u0442\u043e\u043a";
                MSJ = "\u042f\u043a\u0449\u043e \u0432\u0430\u043c \u043f\u043e\u0434\u043e\u0431\u0430\u0454\u0442\u044c\u0441\u044f \u0446\u0435\u0439 \u0434\u043e\u0434\u0430\u0442\u043e\u043a - \u043d\u0435 \u0437\u0430\u0431\u0443\u0434\u044c\u0442\u0435 \u043e\u0446\u0456\u043d\u0438\u0442\u0438 \u0439\u043e\u0433\u043e \u0443 Google Play, \u0446\u0435 \u0437\u0430\u0439\u043c\u0435 \u043b\u0438\u0448\u0435 \u0445\u0432\u0438\u043b\u0438\u043d\u0443 \u0432\u0430\u0448\u043e\u0433\u043e \u0447\u0430\u0441\u0443. \u0414\u044f\u043a\u0443\u0454\u043c\u043e \u0437\u0430 \u0432\u0430\u0448\u0443 \u043f\u0456\u0434\u0442\u0440\u0438\u043c\u043a\u0443!";
                BUY = "\u041e\u0446\u0456\u043d\u0438\u0442\u0438 \u0437\u0430\u0440\u0430\u0437";
                LATER = "\u041d\u0430\u0433\u0430\u0434\u0430\u0442\u0438 \u043f\u0456\u0437\u043d\u0456\u0448\u0435";
                NO = "\u041d\u0456, \u0434\u044f\u043a\u0443\u044e";
                break;

            case "vi": TITLE = "\u0110\u00e1nh gi\u00e1 \u1ee9ng d\u1ee5ng";
                MSJ = "N\u1ebfu b\u1ea1n th\u00edch \u1ee9ng d\u1ee5ng n\u00e0y, b\u1ea1n c\u00f3 th\u1ec3 vui l\u00f2ng b\u1ecf ra ch\u00fat \u00edt th\u1eddi gian \u0111\u1ec3 \u0111\u00e1nh gi\u00e1 n\u00f3? B\u1ea1n s\u1ebd ch\u1ec9 m\u1ea5t kho\u1ea3ng 1 ph\u00fat \u0111\u1ec3 th\u1ef1c hi\u1ec7n. C\u1ea3m \u01a1n v\u00ec \u0111\u00e3 \u1ee7ng h\u1ed9!";
                BUY = "\u0110\u00e1nh gi\u00e1 ngay";
                LATER = "Nh\u1eafc l\u1ea1i sau";
                NO = "Kh\u00f4ng, c\u1ea3m \u01a1n";
                break;

            // The default branch is last, so it needs no break.
            default: TITLE = "Rate this app";
                MSJ = "If you enjoy playing this app, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!";
                BUY = "Rate It Now";
                LATER = "Remind Me Later";
                NO = "No, Thanks";
        }

        // The dialog is built on the stored context, so that context must be able to host a dialog
        // with an AppCompat theme, such as an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(TITLE);
        builder.setMessage(MSJ);
        // Each button gets its own adapter carrying a distinct index (0, 1 or 2) and this
        // instance, which is the argument type that rate, remindLater and hideRater take.
        builder.setPositiveButton(BUY, new DialogClickAdapter(0,this));
        builder.setNeutralButton(LATER, new DialogClickAdapter(1,this));
        builder.setNegativeButton(NO, new DialogClickAdapter(2,this));

        // Create the AlertDialog object and show it
        builder.create().show();
    }
}
