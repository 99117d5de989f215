/*
 * Fills a ListView with Game rows and reuses inflated rows through a ViewHolder kept in each
 * view's tag. Each game's image field is used in one of two ways. Text that RegularUtil accepts as
 * a URL is loaded by ImageHelper with a lottery icon as placeholder. Any other text is parsed as
 * an integer drawable resource id.
 */
package com.lanviria.fubao.ui.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.game.entity.Game;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;

import java.util.List;

public class GameAdapter extends BaseAdapter {

    Context context;

    List<Game> list;

    /**
     * Holds only the holder of the row most recently bound; getView reassigns it on every call.
     */
    ViewHolder viewHolder;

    public GameAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<Game> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getItem and getView are not reached.
        if (this.list != null && !this.list.isEmpty()) return this.list.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates and looks up the child views only for a new row; a recycled row brings its
        // holder back through the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_game, null);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.item_game_image);
            viewHolder.tvName = (TextView) view.findViewById(R.id.item_game_name);
            viewHolder.tvHint = (TextView) view.findViewById(R.id.item_game_hint);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Game game = list.get(i);

        if (RegularUtil.valiURL(game.getImageUrl().toString())) {
            ImageHelper.init().showImage(context, R.mipmap.icon_game_lottery1, game.getImageUrl().toString(), viewHolder.imageView);
        } else {
            // Non-URL image text must be a numeric resource id; any other text makes parseInt
            // throw NumberFormatException.
            viewHolder.imageView.setImageResource(Integer.parseInt(game.getImageUrl().toString()));
        }

        viewHolder.tvName.setText(game.getName());
        viewHolder.tvHint.setText(game.getHint());

        return view;
    }

    class ViewHolder {
        ImageView imageView;
        TextView tvName;
        TextView tvHint;
    }
}
