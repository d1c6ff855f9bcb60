/*
 * Builds a terms screen in code: a WebView showing the terms URL above a bottom bar that holds an
 * optional checkbox and the OK and cancel buttons. The constructor creates the widgets and starts
 * loading the page. The tree stays empty until TermsWebViewClient.onPageFinished calls
 * assembleViews and the layout methods, so getView returns a bare RelativeLayout before then. The
 * checkbox comes from the caller and may already sit in another parent. Fixed ids tie the parts
 * together: the WebView is placed above the bar by id 124, and callers tell the buttons apart by
 * ids 125 and 126.
 */
package com.brarovex.mediaplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class TermsView
{
    private RelativeLayout rootLayout;
    private LinearLayout buttonRow;
    private LinearLayout checkboxContainer;
    private Button okButton;
    private Button cancelButton;
    private CheckBox checkBox;
    private String url;
    private WebView webView;
    /**
     * Ids set in code so that RelativeLayout rules can refer to the views; 124 is given to
     * checkboxContainer in layoutButtonBar.
     */
    private final int webViewId = 123;
    private final int buttonBarId = 124;
    private Context context;
    private Typeface typeface = null;
    /**
     * Screen density factor, used only to turn the bar height into pixels in layoutButtonBar.
     */
    private float density;
    /**
     * Read when the page finishes loading; decides whether the cancel button and the checkbox are
     * added and laid out.
     */
    boolean showCheckbox;
    PageLoadListener callback;

    public TermsView(
            final Context context, final CheckBox checkBox, final String url, final boolean showCheckbox, final PageLoadListener callback)
    {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        this.checkBox = checkBox;
        this.url = url;
        typeface = Typeface.createFromAsset( context.getAssets(), "fonts/gotham_bold.ttf");

        createViews();

        // showCheckbox and callback are assigned after loadTerms starts the load; they are read
        // only in onPageFinished, which the WebView delivers later on the main thread.
        loadTerms();
        this.showCheckbox = showCheckbox;
        this.callback = callback;
    }

    final void layoutWebView()
    {
        webView.setId( webViewId );
        // Wrap-content height placed between the top edge and the bar by ALIGN_PARENT_TOP and
        // ABOVE the bar's id; the margins are raw pixels, not dp.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );
        layoutParams.addRule( RelativeLayout.ABOVE, buttonBarId );
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 30;
        layoutParams.rightMargin = 30;
        webView.setLayoutParams( layoutParams );
    }

    final void layoutContentBox()
    {
        final LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        // Weight 2 equals the weight sum that layoutButtonBar sets on checkboxContainer.
        buttonBarParams.weight = 2.0f;
        buttonBarParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonRow.setLayoutParams( buttonBarParams );
    }

    final void layoutOkButton()
    {
        final LinearLayout.LayoutParams okButtonParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        okButtonParams.gravity = Gravity.CENTER;

        // Padding is in raw pixels, so the button's share of the screen changes with density; the
        // text size of 22 is in scaled pixels.
        final int HORIZONTAL_PADDING = 130;
        okButton.setTypeface(typeface);
        okButton.setTextSize(22);
        okButton.setGravity( Gravity.CENTER );
        okButton.setPadding(HORIZONTAL_PADDING,0,HORIZONTAL_PADDING,0);
        okButton.setBackgroundResource( DrawableRes.btn_soldatia );
        okButton.setTextColor( Color.WHITE );
        okButton.setGravity( Gravity.CENTER );
        okButton.setLayoutParams( okButtonParams );
        okButton.setText( StringResourceIds.ok );
        // TermsFragment recognises this button by id 125.
        okButton.setId( 125 );
    }

    final void layoutCancelButton()
    {
        // Zero width with weight 1 gives the cancel button all the space left in the row after the
        // OK button.
        final LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams( 0, LayoutParams.MATCH_PARENT );
        cancelButtonParams.weight = 1.0f;
        cancelButton.setLayoutParams( cancelButtonParams );
        cancelButton.setText( StringResourceIds.cancel );
        cancelButton.setId( 126 );
    }

    final void layoutCheckBox()
    {
        // Zero height with weight 1 lets the checkbox share the bar's vertical space with the
        // button row by weight.
        final LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, 0 );
        checkBoxParams.weight = 1.0f;
        checkBoxParams.gravity = Gravity.CENTER_HORIZONTAL;
        checkBox.setLayoutParams( checkBoxParams );
        // The label is a fixed English string, not a string resource.
        checkBox.setText( "I agree with terms and conditions" );
    }

    final void layoutButtonBar()
    {
        // Bar height scales with density: 90 dp, e.g. 180 px at density 2.0; the side and bottom
        // margins are raw pixels.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, (int)(90 * density) );
        layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
        layoutParams.setMargins( 30, 0, 30, 20 );
        checkboxContainer.setLayoutParams( layoutParams );
        checkboxContainer.setOrientation( LinearLayout.VERTICAL );
        checkboxContainer.setWeightSum( 2.0f );
        checkboxContainer.setId( buttonBarId );
    }

    final void assembleViews()
    {
        // Clearing first lets the page-finished callback run more than once without re-adding a
        // child that already has a parent, which Android rejects with an IllegalStateException.
        clearViews();
        buttonRow.addView( okButton );

        if (showCheckbox)
        {
            buttonRow.addView( cancelButton );
            // The caller's checkbox may still be attached elsewhere; its old parent loses every
            // child, not only the checkbox, so the checkbox can be added here.
            if(checkBox.getParent() != null)
            {
                final ViewParent oldParent = checkBox.getParent();
                if(oldParent instanceof ViewGroup)
                    ((ViewGroup)oldParent).removeAllViews();
            }
            checkboxContainer.addView( checkBox );
        }

        // When the checkbox is present it is added first, so it sits above the button row in the
        // vertical bar.
        checkboxContainer.addView( buttonRow );

        // The bar is added before the WebView; the ABOVE rule, not the child order, keeps the two
        // from overlapping.
        rootLayout.addView( checkboxContainer );
        rootLayout.addView( webView );
    }

    public View getView()
    {
        return rootLayout;
    }

    /**
     * The buttons exist from construction, so listeners can be set before the page has loaded.
     */
    public void setOkClickListener( final View.OnClickListener listener )
    {
        okButton.setOnClickListener( listener );
    }

    /**
     * Called from the constructor before loadTerms; the checkbox is not created here because the
     * caller supplies it.
     */
    public void createViews()
    {
        rootLayout = new RelativeLayout( context );
        webView = new WebView( context );
        buttonRow = new LinearLayout( context );
        okButton = new Button( context );
        cancelButton = new Button( context );
        checkboxContainer = new LinearLayout( context );
    }

    public void setCancelClickListener( final View.OnClickListener listener )
    {
        cancelButton.setOnClickListener( listener );
    }

    public void loadTerms()
    {
        // The root fills its parent; all other layout waits for the page-finished callback.
        rootLayout.setLayoutParams( new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
        webView.setWebViewClient( new TermsWebViewClient(this) );
        webView.loadUrl( url );
    }

    /**
     * Detaches every child from the three containers so the widgets can be added again;
     * TermsFragment calls it before dropping this controller.
     */
    public void clearViews()
    {
        buttonRow.removeAllViews();
        rootLayout.removeAllViews();
        checkboxContainer.removeAllViews();
    }
}
