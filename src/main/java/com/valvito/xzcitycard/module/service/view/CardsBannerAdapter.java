/*
 * Renders card items as banner pages, each showing a background, logo, name, user, balance and a
 * card number that can be masked. The balance is stored in hundredths and shown with two decimals.
 * Tapping the eye icon flips the item's own hide flag and redraws every page, so the masked state
 * lives in the data list rather than in the views.
 */
package com.valvito.xzcitycard.module.service.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.service.model.CardBannerVo;
import com.youth.banner.adapter.BannerAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class CardsBannerAdapter extends BannerAdapter<CardBannerVo, CardsBannerAdapter.BannerViewHolder> {

    public CardsBannerAdapter(List<CardBannerVo> datas) {
        //设置数据
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot must stay false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner_card, parent, false);
        //在此强制设置宽高与banner一致
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, CardBannerVo cardBannerVo, int position, int size) {
        //绑定数据
        Integer bgImgResId = cardBannerVo.getBgImgResId();
        Integer icResId = cardBannerVo.getIcResId();
        String cardName = cardBannerVo.getCardName();
        String userName = cardBannerVo.getUserName();
        double amount = cardBannerVo.getAmount();
        // The amount is divided by 100 and shown with two decimals, so 12345 becomes "123.45" and
        // 5 becomes "0.05"; the #0 keeps the leading zero.
        String amtRange = new DecimalFormat("#0.00").format(amount / 100d);
        // Both resource IDs are Integer values unboxed here, so they must not be null.
        holder.rlContainer.setBackgroundResource(bgImgResId);
        holder.ivCodeType.setImageResource(icResId);
        holder.tvCodeType.setText(cardName);
        holder.tvUserName.setText(userName);
        holder.tvAmount.setText(amtRange);
        // A masked item shows the nickname number with a closed eye; otherwise it shows the full
        // number with an open eye.
        if (cardBannerVo.isHideNo()) {
            holder.tvCardNo.setText(cardBannerVo.getNickCardNo());
            holder.ivEye.setImageResource(R.drawable.ic_eye_close);
        } else {
            holder.tvCardNo.setText(cardBannerVo.getCardNo());
            holder.ivEye.setImageResource(R.drawable.ic_eye_open);
        }
        holder.ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the item itself, so the choice survives rebinding and page
                // recycling.
                if (cardBannerVo.isHideNo()) {
                    cardBannerVo.setHideNo(false);
                } else {
                    cardBannerVo.setHideNo(true);
                }
                // Rebinds all pages, which reruns the branch above to swap the text and the icon.
                notifyDataSetChanged();
            }
        });
    }

    //自定义Holder
    class BannerViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlContainer;
        ImageView ivUnOpenFlag;
        ImageView ivCodeType;
        TextView tvCodeType;
        TextView tvUserName;
        TextView tvCardNo;
        TextView tvAmount;
        ImageView ivEye;

        /**
         * Looks up each child once per holder, so binding avoids repeated findViewById calls.
         */
        public BannerViewHolder(View view) {
            super(view);
            rlContainer = view.findViewById(R.id.rl_container);
            ivUnOpenFlag = view.findViewById(R.id.iv_un_open);
            ivCodeType = view.findViewById(R.id.iv_code_type_logo);
            tvCodeType = view.findViewById(R.id.tv_code_type_title);
            tvUserName = view.findViewById(R.id.tv_user_name);
            tvCardNo = view.findViewById(R.id.tv_card_no);
            tvAmount = view.findViewById(R.id.tv_amount);
            ivEye = view.findViewById(R.id.iv_eye);

        }
    }

}
