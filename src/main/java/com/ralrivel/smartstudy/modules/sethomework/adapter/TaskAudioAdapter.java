/*
 * Lists the recorded voice remarks attached to a homework. Each row shows the clip's length in
 * seconds, a Lottie animation that runs while that clip is playing, and a delete button. Playback
 * happens outside this adapter: a row only reports taps through OnTaskAudioItemClickListener, and
 * the animation follows each entry's isPlay flag. To start or stop a row's animation, the caller
 * must update that flag and rebind the row.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.HomeWorkContentRemarkEntity;

import java.util.List;

public class TaskAudioAdapter extends RecyclerView.Adapter<TaskAudioAdapter.ViewHolder> {

    private Context mContext;
    private List<HomeWorkContentRemarkEntity.VoicesFileEntity> mDataList;
    private OnTaskAudioItemClickListener listener;

    /**
     * The listener is fixed at construction and may be null, in which case both delete and play
     * taps are ignored.
     */
    public TaskAudioAdapter(Context context, List<HomeWorkContentRemarkEntity.VoicesFileEntity> dataList, OnTaskAudioItemClickListener listener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_audio, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final HomeWorkContentRemarkEntity.VoicesFileEntity item = mDataList.get(position);
        // The duration is shown as the seconds value followed by a double-prime mark, so 12
        // becomes 12″.
        viewHolder.timeTv.setText(item.getSecond() + "″");
        // Both branches are needed because rows are recycled: without cancelAnimation, a reused
        // row could keep animating for a clip that is not playing.
        if (item.isPlay()) {
            viewHolder.audioPlayLottie.playAnimation();
        } else {
            viewHolder.audioPlayLottie.cancelAnimation();
        }
        // Delete and play are separate tap targets. Each hands back the item and the position
        // captured at this bind.
        viewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(item, position);
                }
            }
        });
        viewHolder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlay(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        ImageView deleteIv;
        LottieAnimationView audioPlayLottie;
        RelativeLayout itemTab;

        public ViewHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.tv_audio_time);
            deleteIv = itemView.findViewById(R.id.iv_delete_audio);
            audioPlayLottie = itemView.findViewById(R.id.lottie_audio_play);
            itemTab = itemView.findViewById(R.id.rl_item_tab);
        }
    }

    public interface OnTaskAudioItemClickListener {
        void onDelete(HomeWorkContentRemarkEntity.VoicesFileEntity item, int position);

        void onPlay(HomeWorkContentRemarkEntity.VoicesFileEntity item, int position);
    }
}
