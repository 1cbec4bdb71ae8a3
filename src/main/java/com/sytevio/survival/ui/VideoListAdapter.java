/*
 * Binds a list of YoutubeVideoVO items, given through setParam, to reused row views in an
 * ArrayAdapter whose own item storage stays empty; getCount and getItem read the supplied list
 * instead. The constructor sizes thumbnails once from the screen width, so every row shares the
 * same thumbnail size. getView inflates a row only when no recycled view is offered, caches its
 * children in a ViewHolder, and hooks an options popup whose actions play or share the video bound
 * to that row.
 */
package com.sytevio.survival.ui;

import android.app.Activity;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sytevio.survival.Constants.APIConstant;
import com.sytevio.survival.ImageLoader.ImageLoaderHelper;
import com.sytevio.survival.R;
import com.sytevio.survival.model.VideoVO;
import com.sytevio.survival.model.YoutubeVideoVO;
import com.sytevio.survival.utils.DateTimeUtil;
import com.sytevio.survival.utils.SocialNetwork;

import java.util.ArrayList;
import java.util.Date;

public class VideoListAdapter extends ArrayAdapter<YoutubeVideoVO>{

    private LayoutInflater mInflater;

    private Activity context;
    private int width_image, height_image;
    /**
     * Null until setParam is called; getCount then reports zero rows.
     */
    private ArrayList<YoutubeVideoVO> videos;
    private onFavoriteListener favoriteListener;

    class ViewHolder {
        TextView tv_title, tv_duration;
        ImageView imgThumbnail, imgOption, imgNew;
        RelativeLayout rel_item, rel_selected;
    }

    public VideoListAdapter(Activity context) {
        super(context, R.layout.layout_video_item);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // Doubled because padding_small is taken off both the left and right edges.
        int rightLeft = context.getResources().getDimensionPixelSize(R.dimen.padding_small) *2;
        // Divides the padded screen width into 2.5 columns and gives each thumbnail one column.
        width_image = getWidthImage(context,rightLeft, 2.5,1);
        // Keeps the thumbnail's 192:110 ratio. For example, 419 * 110 / 192 = 240 px.
        height_image = getHeightImage(APIConstant.WIDTH_THUMBNAIL, APIConstant.HEIGHT_THUMBNAIL, width_image);
    }

    public void setParam(ArrayList<YoutubeVideoVO> videos, onFavoriteListener favoriteListener){
        this.videos = videos;
        this.favoriteListener = favoriteListener;
    }

    /**
     * Screen width minus padding, divided by the visible column count and multiplied by the
     * columns one item spans, truncated to int. For example, a 1080 px screen with 16 px padding,
     * 2.5 columns and 1 column per item gives (1080 - 16) / 2.5 = 425.6, returned as 425.
     */
    public static int getWidthImage(Activity context, int rightLeftPadding, double numberOfColumnShow, int numberOfColumnItem){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double width_image_full = displayMetrics.widthPixels - rightLeftPadding;
        return (int) ((width_image_full / numberOfColumnShow) * numberOfColumnItem);
    }

    /**
     * Scales the height by the same factor as the width. Multiplying before dividing keeps integer
     * precision: 180 * 425 / 320 = 239, whereas 425 / 320 * 180 would give 180.
     */
    public static int getHeightImage(int widthDefault, int heightDefault, int newWidth){
        return (heightDefault * newWidth) / widthDefault;
    }

    @Override
    public int getCount() {
        return videos==null?0:videos.size();
    }

    @Override
    public YoutubeVideoVO getItem(int i) {
        return videos==null?null:videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.layout_video_item, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.imgThumbnail = (ImageView) convertView.findViewById(R.id.imgThumbnail);
            holder.imgOption =  (ImageView) convertView.findViewById(R.id.imgOption);
            holder.imgNew =  (ImageView) convertView.findViewById(R.id.imgNew);
            holder.rel_selected = (RelativeLayout) convertView.findViewById(R.id.rel_selected);
            holder.rel_item = (RelativeLayout) convertView.findViewById(R.id.rel_item);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width_image, height_image);
            holder.imgThumbnail.setLayoutParams(layoutParams);

            // Gives the selection layer the thumbnail's height so both line up in the row.
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height_image);
            holder.rel_selected.setLayoutParams(layoutParams);


            // Installed once per inflated row; the video is read from the view's tag at click
            // time, so a recycled row acts on the item it currently shows rather than the one it
            // was first created for.
            holder.imgOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final YoutubeVideoVO video  = (YoutubeVideoVO) view.getTag();
                    PopupMenu popup = new PopupMenu(context, view);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.menu_item_video_popup, popup.getMenu());

                    // Retitles the first menu entry from resources, whatever title the menu XML
                    // gives it.
                    MenuItem menuItem = popup.getMenu().getItem(0);
                    menuItem.setTitle(context.getString(R.string.play_video));

                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()){
                                case R.id.playVideo:
                                    VideoListFragment.playVideo(getContext(), video);
                                    break;
                                case R.id.shareApp:
                                    SocialNetwork.share_app(video.getResourceId().getUrl(), context);
                                    break;
                            }
                            // Returns true for every item, marking the click as handled even for
                            // ids not matched above.
                            return true;
                        }
                    });

                    popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu menu) {

                        }
                    });

                    popup.show();

                }
            });
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final YoutubeVideoVO video = videos.get(position);

        // Visibility and badge are set on every bind because a recycled row may carry state from
        // another item.
        holder.rel_item.setVisibility(View.VISIBLE);
        holder.imgOption.setTag(video);
        holder.imgNew.setVisibility(video.isNew()?View.VISIBLE:View.GONE);
        holder.tv_title.setText(video.getmTitle());
        ImageLoaderHelper.diaplayImage(video.getResourceId().getThumbnail(), holder.imgThumbnail, ImageLoaderHelper.getOptionDefault());

        return convertView;
    }

    /**
     * Copies the video's id and URL into a VideoVO, stores the favorite flag as 1 or 0, keeps the
     * whole video as Gson JSON and stamps the current time as pub_date.
     */
    private VideoVO getVideoFromYoutubeVideo(YoutubeVideoVO video, boolean isFavorite){
        VideoVO videoVO = new VideoVO();
        videoVO.setId(video.getResourceId().getVideoId());
        videoVO.setUrl(video.getResourceId().getUrl());
        videoVO.setIs_favorite(isFavorite?1:0);
        videoVO.setVideos(new Gson().toJson(video));
        videoVO.setPub_date(DateTimeUtil.getStringFromDate(new Date(), DateTimeUtil.DATE_FORMAT_yyyy_MM_dd_HH_mm_ss));
        return videoVO;
    }

    /**
     * Formats seconds as H:MM:SS, M:SS or 00:SS. For example, 3725 gives seconds 5 as "05" and
     * minutes 62 split into hour 1 and minute 2, hence "1:02:05"; 125 gives "2:05"; 7 gives
     * "00:07".
     */
    private String convertDuration(int iDuration){
        String duration = "";
        if(iDuration>=60){
            int second = 0;
            second = iDuration % 60;
            duration = second>=10?second+"":"0"+second;
            if(second==0){
                duration = "00";
            }
            int minute = iDuration / 60;
            if(minute>= 60){
                int hour = minute / 60;
                minute = minute % 60;
                duration = (minute>=10?minute+"":"0"+minute)+":"+duration;
                duration = hour+":"+duration;
            }else{
                duration = minute+":"+duration;
            }

        }else if(iDuration<10){
            duration = "00:0"+iDuration;
        }else{
            duration = "00:"+iDuration;
        }
        return duration;
    }
}
