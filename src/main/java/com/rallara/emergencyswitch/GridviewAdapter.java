/*
 * Adapter for a fixed 16-cell grid of quick switches. Positions 0–11 are toggles whose state is
 * re-read live on every bind from SwitchUtil, WifiSpotManager, the flash flag or shared
 * preferences. Each toggle picks its icon from the enable or disable list at the same index.
 * Positions 12–15 show the ringer mode, location, apps and settings with fixed text. Because state
 * is queried in drawView, notifyDataSetChanged is enough to refresh every tile.
 */
package com.rallara.emergencyswitch;

import android.content.Context;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The icon, disabled icon and name lists are indexed by grid position. Each must hold at least
     * 12 entries, because drawView reads indices 0–11 from them.
     */
    private ArrayList<Integer> mEnableItemIdList;
    private ArrayList<Integer> mDisableItemIdList;
    private ArrayList<String> mItemNameList;

    public GridviewAdapter(Context context, ArrayList<Integer> listEnableIds, ArrayList<Integer> listDisableIds,
            ArrayList<String> listNames) {
        mItemNameList = listNames;
        mEnableItemIdList = listEnableIds;
        mDisableItemIdList = listDisableIds;
        this.mContext = context;

    }

    public int getCount() {
        // The count is fixed and does not depend on the list sizes.
        return 16;
    }

    public String getItem(int position) {
        return "";
    }

    public long getItemId(int position) {
        return 0;
    }

    public void setItemImageIds(ArrayList<Integer> imageIds) {

    }

    /**
     * Returns whether the switch at the given grid position is currently on.
     */
    private boolean getItemStatus(int position) {
        // A new WifiSpotManager is built on every call, even though only position 6 uses it.
        WifiSpotManager mWifiApManager = new WifiSpotManager(mContext);
        boolean status = false;
        // The mapping is: 0 WiFi, 1 Bluetooth, 2 mobile data, 3 airplane mode, 4 GPS, 5 sync, 6
        // hotspot, 7 auto-rotate, 8 USB debugging, 9 flashlight, 10 emergency brightness and 11
        // super-save. Any other position returns false.
        if (position == 0) {
            status = SwitchUtil.getWifiStatus(mContext);
        } else if (position == 1) {
            status = SwitchUtil.getBluetoothStatus();
        } else if (position == 2) {
            status = SwitchUtil.isMobileDataEnabled(mContext);
        } else if (position == 3) {
            status = SwitchUtil.isAirplaneModeOn(mContext);
        } else if (position == 4) {
            status = SwitchUtil.getGPSStatus(mContext);
        } else if (position == 5) {
            status = SwitchUtil.getGoogleSyncSetting(mContext);
        } else if (position == 6) {
            status = mWifiApManager.isWifiApEnabled();
        } else if (position == 7) {
            status = SwitchUtil.getAutoRotateStatus(mContext);
        } else if (position == 8) {
            status = SwitchUtil.getUsbDebuggingStatus(mContext);
        } else if (position == 9) {
            status = ActivityEmergencySwitch.mIsFlashOn.get();
        } else if (position == 10) {
            // Brightness and super-save report the flags that DummyActivity writes, not a live
            // system setting.
            status = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("BrightnessStatus", false);
        } else if (position == 11) {
            status = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("SupersaveStatus", false);
        }
        return status;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder view;
        LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are recycled: a new row is inflated only when none is offered, and its ViewHolder
        // is kept in the tag to avoid repeated findViewById calls.
        if (convertView == null) {

            view = new ViewHolder();
            // Inflating with a null parent means the row's root layout parameters are not applied.
            convertView = inflator.inflate(R.layout.gridview_row, null);

            view.txtView = (TextView) convertView.findViewById(R.id.textView1);
            view.imgView = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so a reused row never keeps the previous position's
        // icon.
        drawView(position, view);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView imgView;
        public TextView txtView;
    }

    /**
     * draw the item
     *
     * @param position
     * @param view
     */
    private void drawView(int position, ViewHolder view) {

        // Indices 0–11 use the lists, and each remaining position has its own branch below.
        if (position < 12) {
            if (getItemStatus(position)) {
                view.imgView.setImageResource(mEnableItemIdList.get(position));
                view.txtView.setTextColor(mContext.getResources().getColor(R.color.color_enable));
                view.txtView.setText(mItemNameList.get(position));
            } else {
                view.imgView.setImageResource(mDisableItemIdList.get(position));
                view.txtView.setTextColor(mContext.getResources().getColor(R.color.color_disable));
                view.txtView.setText(mItemNameList.get(position));
            }
        } else if (position == 13) {
            view.imgView.setImageResource(R.drawable.location_new);
            view.txtView.setTextColor(mContext.getResources().getColor(R.color.color_enable));
            view.txtView.setText(mContext.getString(R.string.text_location));
        } else if (position == 12) {
            // Only silent mode uses the disabled colour. Vibrate and normal both show as enabled,
            // each with its own icon.
            if (SwitchUtil.getCurrentMannerMode(mContext) == AudioManager.RINGER_MODE_SILENT) {
                view.imgView.setImageResource(R.drawable.manner_silent);
                view.txtView.setTextColor(mContext.getResources().getColor(R.color.color_disable));
            } else if (SwitchUtil.getCurrentMannerMode(mContext) == AudioManager.RINGER_MODE_VIBRATE) {
                view.imgView.setImageResource(R.drawable.manner_vibrate);
                view.txtView.setTextColor(mContext.getResources().getColor(R.color.color_enable));
            } else {
                view.imgView.setImageResource(R.drawable.manner_normal);
                view.txtView.setTextColor(mContext.getResources().getColor(R.color.color_enable));
            }
            view.txtView.setText(mContext.getString(R.string.text_manermode));
        } else if (position == 14) {
            view.imgView.setImageResource(R.drawable.apps);
            view.txtView.setTextColor(mContext.getResources().getColor(R.color.color_enable));
            view.txtView.setText(mContext.getString(R.string.text_apps));
        } else if (position == 15) {
            view.imgView.setImageResource(R.drawable.settings);
            view.txtView.setTextColor(mContext.getResources().getColor(R.color.color_enable));
            view.txtView.setText(mContext.getString(R.string.text_settings));
        }

    }
}
