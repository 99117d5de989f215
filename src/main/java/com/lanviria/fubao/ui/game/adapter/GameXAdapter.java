/*
 * RecyclerView counterpart of the ListView game adapter, with the same two-way image rule (URL
 * loaded by ImageHelper, otherwise a numeric resource id). A tap on a row's container is reported
 * through an AdapterView.OnItemClickListener, so the caller can share click handling with ListView
 * code. The list is replaced wholesale by refersh, which redraws every row.
 */
package com.lanviria.fubao.ui.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.game.entity.Game;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;

import java.util.List;

public class GameXAdapter extends RecyclerView.Adapter<GameXAdapter.ViewHolder> {

    Context context;

    List<Game> list;

    /**
     * Called without a null check when a row is tapped, so setOnItemListener must run before any
     * click.
     */
    private AdapterView.OnItemClickListener listener;

    public GameXAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<Game> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl;
        ImageView imageView;
        TextView tvName;
        TextView tvHint;

        public ViewHolder(View itemView) {
            super(itemView);

            cl = itemView.findViewById(R.id.item_game_cl);
            imageView = itemView.findViewById(R.id.item_game_image);
            tvName = itemView.findViewById(R.id.item_game_name);
            tvHint = itemView.findViewById(R.id.item_game_hint);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the row take the parent's layout
        // params without being added twice.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Game game = list.get(position);

        if (RegularUtil.valiURL(game.getImageUrl().toString())) {
            ImageHelper.init().showImage(context, R.mipmap.icon_game_lottery1, game.getImageUrl().toString(), holder.imageView);
        } else {
            // Non-URL image text must parse as an integer resource id, or this throws.
            holder.imageView.setImageResource(Integer.parseInt(game.getImageUrl().toString()));
        }

        holder.tvName.setText(game.getName());
        holder.tvHint.setText(game.getHint());


        // A fresh click listener is attached on every bind and captures the position it was bound
        // at.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 0) {
                    // The parent argument is null, and both position and id carry the adapter
                    // position.
                    listener.onItemClick(null, v, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items.
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }
}
