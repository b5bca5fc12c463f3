/*
 * Robolectric tests for the toast helper and the three font factories. The toast test compares
 * each toast's text and background colour with app colour resources and counts shown toasts. The
 * font test loads four typefaces from each factory into one array and checks the bold and italic
 * flags by position.
 */
package com.lormevo.lovemovieslideshowmaker;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevo.lovemovieslideshowmaker.FontStyleApply.FontFactory;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ToastFactory;
import com.raldetia.scrollgalleryview.FontFactoryShow;

import es.dmoral.toasty.Toasty;
import io.github.obmelia.multiphotopicker.FontFactoryStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ToastFontTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The latest toast's view must be a TextView with a GradientDrawable background; the
     * drawable's default fill colour is compared with the resolved colour resource.
     */
    private void assertToast(String message, int colorRes) {
        Toast toast = ShadowToast.getLatestToast();
        TextView view = (TextView) toast.getView();
        assertEquals(message, view.getText().toString());
        assertEquals(app.getColor(colorRes), ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
    }

    // ToastFactory shows error/success/warning toasts in the app colours, and nothing for an empty message
    @Test
    public void toastsUseAppColoursAndSkipEmptyMessages() {
        // Toasty's own colours are set to black first, so a matching background can only come from
        // the colours ToastFactory passes in.
        Toasty.Config.getInstance().setErrorColor(Color.BLACK).setSuccessColor(Color.BLACK).setWarningColor(Color.BLACK).apply();
        ToastFactory.getInstance().setErrorToast(app, "broken");
        assertToast("broken", R.color.Crimson);
        ToastFactory.getInstance().setSuccessToast(app, "saved");
        assertToast("saved", R.color.successcolor);
        ToastFactory.getInstance().setWarningToast(app, "careful");
        assertToast("careful", R.color.Warningcolor);
        assertEquals(3, ShadowToast.shownToastCount());
        ToastFactory.getInstance().setErrorToast(app, "");
        ToastFactory.getInstance().setSuccessToast(app, "");
        ToastFactory.getInstance().setWarningToast(app, "");
        // The count is still 3 after three empty messages, so an empty string shows no toast of
        // any kind.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    // All three font factories load their four typefaces from the font assets named in strings
    @Test
    public void fontFactoriesLoadAllTypefaces() {
        Typeface[] fonts = {
                FontFactory.getFontRegular(app), FontFactory.getFontBold(app),
                FontFactory.getAlegreya_Black_Bold(app), FontFactory.getAlegreya_Black_Italic(app),
                FontFactoryShow.getFontRegular(app), FontFactoryShow.getFontBold(app),
                FontFactoryShow.getAlegreya_Black_Bold(app), FontFactoryShow.getAlegreya_Black_Italic(app),
                FontFactoryStyle.getFontRegular(app), FontFactoryStyle.getFontBold(app),
                FontFactoryStyle.getAlegreya_Black_Bold(app), FontFactoryStyle.getAlegreya_Black_Italic(app)};
        for (int i = 0; i < fonts.length; i++) {
            assertNotNull(fonts[i]);
            // i % 4 gives the slot: 0 regular, 1 bold, 2 Alegreya black bold, 3 Alegreya black
            // italic, so only slots 1 and 2 are bold and only slot 3 is italic; e.g. i = 6 is
            // FontFactoryShow's black bold.
            assertEquals(i % 4 == 1 || i % 4 == 2, fonts[i].isBold());
            assertEquals(i % 4 == 3, fonts[i].isItalic());
        }
    }
}
