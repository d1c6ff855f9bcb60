/*
 * Backs a list view of MessageRecord rows from one static synchronized list, so every adapter
 * instance shows the same messages. setup must run first: it supplies the activity that addMessage
 * uses to post AddMessageRunnable onto the UI thread and the inflater that getView needs.
 * getCount, getItem and getView read the list under its own lock, and getView recycles rows
 * through a ViewHolder stored in each row's tag.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.MessageRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Wrapped by Collections.synchronizedList; the synchronized blocks below lock this same
     * object, so compound reads such as size-then-get see one consistent state.
     */
    static final List messages;
    static {
        messages = Collections.synchronizedList(new ArrayList());
    }

    private LayoutInflater inflater;
    private CameraBaseActivity activity;
    private File file;
    private int typeCode;
    private int subCode;

    /**
     * Empties the list for all instances at once; no change notification is sent from here.
     */
    public void clearMessages() {
        synchronized (MessageListAdapter.messages) {
            MessageListAdapter.messages.clear();
        }
    }

    public void addMessage(final MessageRecord item) {
        synchronized (MessageListAdapter.messages) {
            // Before setup there is no activity, so the message is dropped rather than queued;
            // after setup the add itself happens later on the UI thread, not inside this lock.
            if (this.activity != null) {
                this.activity.runOnUiThread(new AddMessageRunnable(this, item));
            }
        }
    }

    /**
     * The fields are assigned together under the list lock; activity must be non-null because its
     * inflater service is fetched right away.
     */
    public void setup(final CameraBaseActivity activity, final File file, final int typeCode, final int subCode) {
        synchronized (MessageListAdapter.messages) {
            this.activity = activity;
            this.file = file;
            this.typeCode = typeCode;
            this.subCode = subCode;
            this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        synchronized (MessageListAdapter.messages) {
            return MessageListAdapter.messages.size();
        }
    }

    @Override
    public Object getItem(final int position) {
        synchronized (MessageListAdapter.messages) {
            Object item;
            // Positions at or past the end give null instead of throwing, e.g. with three
            // messages, position 3 returns null.
            if (position >= MessageListAdapter.messages.size()) {
                item = null;
            }
            else {
                item = MessageListAdapter.messages.get(position);
            }
            return item;
        }
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        synchronized (MessageListAdapter.messages) {
            // The typeface is loaded from assets on every call but applied only when a new row is
            // inflated.
            final Typeface face = Typeface.createFromAsset(this.activity.getAssets(), "fonts/2C3624_3_0.ttf");
            RelativeLayout layout;
            ViewHolder tag;
            String preview;
            boolean validObj;
            MessageRecord message;
            // An out-of-range position leaves message null, so a recycled row keeps its old texts
            // and icon while its label and entry are reset to null.
            if (MessageListAdapter.messages.size() <= position) {
                validObj = false;
                message = null;
                preview = null;
            }
            else {
                message = (MessageRecord)MessageListAdapter.messages.get(position);
                validObj = true;
                preview = message.getPreview();
            }
            if (convertView == null) {
                layout = (RelativeLayout)this.inflater.inflate(Layouts.item_message, null);
                (tag = new ViewHolder()).imageView = (ImageView)layout.findViewById(ViewIds.item_image);
                tag.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tag.primaryView = (TextView)layout.findViewById(ViewIds.item_name);
                tag.secondaryView = (TextView)layout.findViewById(ViewIds.item_date);
                tag.tertiaryView = (TextView)layout.findViewById(ViewIds.item_address);
                tag.primaryView.setTypeface(face);
                tag.secondaryView.setTypeface(face);
                tag.tertiaryView.setTypeface(face);
                layout.setTag(tag);
            }
            else {
                layout = (RelativeLayout)convertView;
                tag = (ViewHolder)layout.getTag();
            }
            tag.label = preview;
            tag.entry = message;
            // Each text is set only when its field is non-null, so a recycled row can still show
            // the previous message's value for a missing field.
            if (message != null) {
                if (message.getPreview() != null) {
                    tag.primaryView.setText(message.getPreview());
                }
                if (message.getDateTime() != null) {
                    tag.secondaryView.setText(message.getDateTime());
                }
                if (message.getAddress() != null) {
                    tag.tertiaryView.setText(this.activity.getString(StringResourceIds.msg_from) + message.getAddress());
                }
                // Read state 1 shows the open icon; any other value, including 0 or a negative
                // one, shows the closed icon.
                if (message.getReadState() == 1) {
                    tag.imageView.setImageResource(DrawableRes.sms_open);
                }
                else {
                    tag.imageView.setImageResource(DrawableRes.sms_close);
                }
                if (validObj) {
                    tag.position = position;
                }
            }
            return layout;
        }
    }
}
