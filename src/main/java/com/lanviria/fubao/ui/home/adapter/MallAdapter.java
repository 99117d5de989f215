/*
 * Supplies a list of Product items to an AdapterView, one item_mall row each. Each row shows a
 * cover image, the name, the original and member prices with a coin label, and the stock count.
 * refersh replaces the list and redraws, and getCount is 0 for a null or empty list. getView
 * reuses rows through a ViewHolder tag. It resets the stock line's visibility and the image on
 * every call, so a recycled row never keeps another product's state for those views.
 */
package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.ui.home.entity.Product;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

/**
 * 商城
 */
public class MallAdapter extends BaseAdapter {
    Context context;
    List<Product> list;
    /**
     * Shared holder reference, reassigned on every getView call to the current row's holder.
     */
    ViewHolder viewHolder;

    class ViewHolder {
        ImageView imageView;
        TextView tvName, tvOriginalPrice, tvMemberPrice, tvInStock;
    }

    public MallAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and requests a redraw.
     */
    public void refersh(List<Product> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list != null && !list.isEmpty()) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (null == view) {
            viewHolder = new ViewHolder();
            // Null parent on inflate, so the row keeps its layout's own dimensions.
            view = LayoutInflater.from(context).inflate(R.layout.item_mall, null);
            viewHolder.imageView = view.findViewById(R.id.item_mall_image);
            viewHolder.tvName = view.findViewById(R.id.item_mall_name);
            viewHolder.tvOriginalPrice = view.findViewById(R.id.item_mall_original_price);
            viewHolder.tvMemberPrice = view.findViewById(R.id.item_mall_member_price);
            viewHolder.tvInStock = view.findViewById(R.id.item_mall_in_stock);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Product product = list.get(position);
        // Made visible first, then hidden only when the product class equals 3. Without the reset,
        // a row recycled from a class-3 product would stay hidden. INVISIBLE keeps the line's
        // space.
        viewHolder.tvInStock.setVisibility(View.VISIBLE);
        if (product.getProductClass().equals(3)) {
            viewHolder.tvInStock.setVisibility(View.INVISIBLE);
        }
        // With no valid URL the default image is shown, so a recycled row drops the previous
        // product's image.
        if (StringUtils.hasText(product.getCoverImgUrl()) && RegularUtil.valiURL(product.getCoverImgUrl())) {
            ImageHelper.init().showImage(context, R.mipmap.ic_launcher, product.getCoverImgUrl(), viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageResource(R.mipmap.ic_launcher);
        }
        viewHolder.tvName.setText(product.getProductName());
        String tradeCoin = context.getResources().getString(R.string.fb);
        String fdCoinName = context.getResources().getString(R.string.fd);
        // The coin label is the R.string.fd text when the product's coin string equals
        // CoinEnum.FD's toString, and the R.string.fb text for any other coin.
        tradeCoin = product.getCoin().equals(CoinEnum.FD.toString()) ? fdCoinName : tradeCoin;
        // Each price line is built as label, then the DataUtil.doubleZero form of the price, then
        // a space and the coin label. The member line uses getVipPrice in the same way.
        String originalPrice = context.getResources().getString(R.string.original_prices) + DataUtil.doubleZero(product.getPrice()) + " " + tradeCoin;
        String memberPrice = context.getResources().getString(R.string.member_prices) + DataUtil.doubleZero(product.getVipPrice()) + " " + tradeCoin;
        // The stock line joins its label to the raw quantity with a full-width colon, and no
        // number formatting is applied.
        String inStock = context.getResources().getString(R.string.in_stock) + "：" + product.getQuantity();
        viewHolder.tvOriginalPrice.setText(originalPrice);
        viewHolder.tvMemberPrice.setText(memberPrice);
        viewHolder.tvInStock.setText(inStock);
        return view;
    }
}
