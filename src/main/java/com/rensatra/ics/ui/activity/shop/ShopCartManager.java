/*
 * Holds the shopping cart as one shared list of ShopCartInfo entries, each with a product id, a
 * count and a time. The list is loaded from UserSession when the singleton is built. Add and
 * change methods update or insert entries in memory and then call whichever listener is
 * registered. syncCart, the removal methods, retainValid and saveAll write changes back to
 * UserSession. Other helpers work on lists the caller supplies: checked, valid and stock tests,
 * totals, and copying stored counts onto display items. Two formatters build styled price text
 * with SpannableStringBuilder.
 */
package com.rensatra.ics.ui.activity.shop;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import com.rensatra.ics.domain.ProductDetail;
import com.rensatra.ics.domain.ShopCart;
import com.rensatra.ics.domain.ShopCartInfo;
import com.rensatra.ics.domain.ShopProduct;
import com.rensatra.ics.domain.TransFeeInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.shop.shopCart.CartCountListener;
import com.rensatra.ics.ui.activity.shop.shopCart.ProductDetailListener;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ShopCartManager {
    /**
     * Made non-null by loadCarts in the constructor. No shown method assigns null to it
     * afterwards.
     */
    private List<ShopCartInfo> cartInfos;
    private TransFeeInfo transFee, secondTransFee;
    private ProductDetailListener detailListener;

    private CartChangeListener productListener;

    private CartCountListener cartListener;

    /**
     * The stored cart is read once, here, when the holder class is first initialised. loadCarts
     * must be called again to pick up later session changes.
     */
    private ShopCartManager() {
        loadCarts();
    }

    /**
     * The JVM initialises this holder class lazily on the first getInstance call, and class
     * initialisation runs only once, so exactly one manager is created.
     */
    private static class InstanceHolder {
        private static final ShopCartManager INSTANCE = new ShopCartManager();
    }

    public static final  ShopCartManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Whole values lose their ".0". For 99.0, Math.round gives 99, the difference is 0, and the
     * text is "99". For 99.5 the text stays "99.5". Both strings are built before the early return
     * below.
     */
    public SpannableStringBuilder formatPriceRange(double suggestPrice, double suggestSupplyPrice){
        String suggestPriceStr = Math.round(suggestPrice) - suggestPrice == 0 ? String.valueOf((long) suggestPrice):String.valueOf(suggestPrice);
        String suggestSupplyPriceStr = Math.round(suggestSupplyPrice) - suggestSupplyPrice == 0 ? String.valueOf((long) suggestSupplyPrice):String.valueOf(suggestSupplyPrice);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // A price of zero or less gives an empty builder, so the supply price is never shown on
        // its own.
        if(suggestPrice<=0){
            return  builder;
        }


        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0f);

        RelativeSizeSpan souceSize = new RelativeSizeSpan(1.0f);
        builder.append("￥").append(String.format(Locale.CHINA,"%s",suggestPriceStr)).append(" ");

        String content = builder.toString();
        int length = content.length();
        // The leading "￥" at index 0 is drawn at 0.9 size.
        builder.setSpan(new RelativeSizeSpan(0.9f),0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // For "￥99.5 ", pointIndex is 3. Characters 1–2 ("99") keep full size and ".5 " is drawn
        // at 0.9 size.
        int pointIndex = content.indexOf(".");
        if(pointIndex > 0){
            builder.setSpan(sizeSpan,1,pointIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            builder.setSpan(new RelativeSizeSpan(0.9f),pointIndex,length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else{
            builder.setSpan(sizeSpan,1,length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        if(suggestSupplyPrice > 0){
            // The supply price follows two spaces and its own "￥".
            builder.append("  ￥").append(String.format(Locale.CHINA,"%s",suggestSupplyPriceStr));
            String content2= builder.toString();
            // lastIndexOf finds this second "￥", so the size, strikethrough and gray spans cover
            // only the supply price.
            builder.setSpan(souceSize,content2.lastIndexOf("￥"),builder.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StrikethroughSpan(),content2.lastIndexOf("￥"),builder.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//中间画线加了划线的就是原来的价格
            builder.setSpan(new ForegroundColorSpan(Color.GRAY),content2.lastIndexOf("￥"),builder.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置颜色
        }


        return builder;
    }

    public SpannableStringBuilder formatTotal(double total, boolean excudeTransFee){
        // A negative total yields empty text. A total of zero is still shown.
        if(total<0) return new SpannableStringBuilder();

        // The total is formatted with the "#0.00" pattern, so 12.5 becomes "12.50".
        String totalPriceStr = NumberUtils.format("#0.00",total);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append("合计：");
        builder.append(" ￥");
        builder.append(String.format(Locale.CHINA,"%s",totalPriceStr));
        builder.append(excudeTransFee?" (不含运费)":" ");
        String content = builder.toString();

        // For 12.5 with the fee excluded, the content is "合计： ￥12.50 (不含运费)". yuanIndex is 3, the
        // digits start at 5, pointIndex is 7 and limIndex is 10.
        int yuanIndex = content.indexOf(" ￥");
        int pointIndex = content.lastIndexOf(".");
        int limIndex ;
        if(excudeTransFee){
             limIndex = content.indexOf(" (不含运费)");
        }else{
            // Without the note, limIndex is the full length. The trailing 0.7-size gray spans then
            // cover no characters.
            limIndex = content.length();
        }

        builder.setSpan(new RelativeSizeSpan(1.0f),0,yuanIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_normal)),0,yuanIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        builder.setSpan(new RelativeSizeSpan(0.9f),yuanIndex,yuanIndex + 2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3d10")),yuanIndex,yuanIndex + 2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        builder.setSpan(new RelativeSizeSpan(1.0f),yuanIndex + 2,limIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3d10")),yuanIndex + 1,limIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        if(pointIndex > 0){
            // This covers the point and two decimals, for example ".50" at indices 7 to 9, drawn
            // at 0.9 size.
            builder.setSpan(new RelativeSizeSpan(0.9f),pointIndex,pointIndex + 3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        builder.setSpan(new RelativeSizeSpan(0.7f),limIndex,builder.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan gray = new ForegroundColorSpan(Color.GRAY);

        builder.setSpan(gray,limIndex,builder.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }

    /**
     * Returns a fresh list of entry ids in list order, which is empty when the cart is empty.
     * Duplicate ids are kept.
     */
    public List<Long> getIds() {
        if(cartInfos!=null && cartInfos.size()>0){
            List<Long> ids = new ArrayList<>();
            for(ShopCartInfo info : cartInfos){
                ids.add(info.getId());
            }
            return ids;
        }

        return new ArrayList<>();
    }

    /**
     * Every entry whose id matches gets the item's count and a new time stamp. When none matches,
     * one entry is appended. Nothing is written to UserSession here. saveAll or syncCart does
     * that.
     */
    private void upsertCart(List<ShopCartInfo> carts, ShopCart product) {
        boolean existed = false;
        for(ShopCartInfo info : carts) {
            if(info.getId().equals(product.getId())) {
                existed = true;
                info.setCount(product.getCount());
                info.setCurrentTime(DateUtils.currentTimeMillis());
            }
        }
        if(!existed) {
            carts.add(new ShopCartInfo(product.getId(), product.getCount(), DateUtils.currentTimeMillis()));
        }
    }

    /**
     * Same insert-or-update rule as upsertCart, applied to a ShopProduct.
     */
    private void upsertProduct(List<ShopCartInfo> carts, ShopProduct product) {
        boolean existed = false;
        for(ShopCartInfo info : carts) {
            if(info.getId().equals(product.getId())) {
                info.setCount(product.getCount());
                info.setCurrentTime(DateUtils.currentTimeMillis());
                existed = true;
            }
        }
        if(!existed) {
            carts.add(new ShopCartInfo(product.getId(), product.getCount(), DateUtils.currentTimeMillis()));
        }
    }

    /**
     * The stored count comes from product.getCount(). The pos and num arguments are only passed on
     * to the listener.
     */
    public void addCart(int pos, ShopCart product, int num) {
        if(product == null) return;
        if(cartInfos == null) {
            cartInfos = new ArrayList<>();
        }
        upsertCart(cartInfos, product);
        if(cartListener!=null){
            cartListener.onCountChanged(pos,product,num);
        }
    }

    /**
     * Like addCart, but for a product list item, and it reports to productListener.
     */
    public void addProduct(int pos, ShopProduct product, int num) {
        if(product == null) return;
        if(cartInfos == null) {
            cartInfos = new ArrayList<>();
        }
        upsertProduct(cartInfos, product);
        if(productListener!=null){
            productListener.onCartItemAdded(pos, product, num);
        }
    }

    /**
     * Here existed is true when no entry matched. Matching entries clear it and are updated in
     * place. When nothing matches, a new entry with count num is appended, and it is not compared
     * with getBuyNum(). Example: stored count 3, num 2, buy limit 4 gives 5 > 4, so the
     * out-of-stock message is sent.
     */
    private void addProductDetail(ProductDetail product, int num) {
        boolean existed = true;
        for(ShopCartInfo info : cartInfos) {
            if(product.getId().equals(info.getId())) {
                existed = false;
                // When the stored count plus num would pass the buy limit, the listener gets the
                // out-of-stock message and the count is left unchanged.
                if(info.getCount() + num > product.getBuyNum())
                {
                    if(detailListener!=null){
                        detailListener.onLoadFailed(ResourceUtils.getString(R.string.product_num_out_of_stock));
                    }
                    continue;
                }
                info.setCount(info.getCount() + num);
                info.setCurrentTime(DateUtils.currentTimeMillis());
                if(detailListener!=null){
                    detailListener.onProductLoaded(product, info.getCount());
                }
            }
        }
        if(existed) {
            cartInfos.add(new ShopCartInfo(product.getId(), num, DateUtils.currentTimeMillis()));
            if(detailListener!=null){
                detailListener.onProductLoaded(product, num);
            }
        }
    }

    /**
     * Makes sure the list exists, because addProductDetail iterates it without a null check.
     */
    public void addDetail(ProductDetail product, int num){
        if(cartInfos == null) {
            cartInfos = new ArrayList<>();
        }
        addProductDetail(product,num);
    }

    /**
     * Only updates entries that already exist. Each match is saved to UserSession at once, and a
     * product not in the cart is ignored.
     */
    public void syncCart(ShopCart product){
        if(cartInfos!=null && cartInfos.size() >=1 ){
            for(ShopCartInfo info : cartInfos){
                if(info.getId().equals(product.getId())){
                    info.setCount(product.getCount());
                    UserSession.saveCartInfo(info);
                }
            }
        }
    }



    /**
     * Acts only when the list holds an element equal to the given product. That position is then
     * replaced by a new entry built from the id and count, and no time is given.
     */
    public void updateProductCount(ShopProduct product, int count){
        if(cartInfos.contains(product)){
            product.setCount(count);
            cartInfos.set(cartInfos.indexOf(product),new ShopCartInfo(product.getId(),count));
        }
    }

    public void setTransFee(TransFeeInfo transFee) {
        this.transFee = transFee;
    }


    public void setProductListener(CartChangeListener listener) {
        this.productListener = listener;
    }

    public void setCartListener(CartCountListener cartListener) {
        this.cartListener = cartListener;
    }

    public void setDetailListener(ProductDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    // 删除已选
    public void removeChecked(List<ShopCart> carts) {
        // Only checked carts that match an entry are removed, both from the stored list and from
        // the caller's list. Each removed entry is also deleted from UserSession.
        if (cartInfos != null && cartInfos.size() >= 1) {
            Iterator<ShopCart> cartIterator = carts.iterator();
            while (cartIterator.hasNext()) {
                ShopCart cart = cartIterator.next();
                if (cart == null) continue;
                Iterator<ShopCartInfo> cartInfoIterator = cartInfos.iterator();
                while (cartInfoIterator.hasNext()) {
                    ShopCartInfo info = cartInfoIterator.next();
                    if (cart.isCheck() && cart.getId().equals(info.getId())) {
                        cartInfoIterator.remove();
                        cartIterator.remove();
                        UserSession.deleteCartInfo(info);
                    }
                }
            }
        }
    }

    /**
     * 判断是否全选
     * @param includeInvalid 是否包含失效宝贝
     */
    public boolean isAllChecked(List<ShopCart> carts, boolean includeInvalid) {
        // has records whether any item was considered. An empty list, or one where every item is
        // skipped as invalid, therefore returns false rather than true.
        boolean has = false;
        for (ShopCart product : carts) {
            if (product.isValid() || includeInvalid) {
                has = true;
            } else {
                continue;
            }
            if (!product.isCheck()) {
                return false;
            }
        }
        return has;
    }


    /**
     * Each record holds the entry's time as a decimal string under "insertDate" and its product
     * id. With no entries, an empty list is returned.
     */
    public List<Map<String,Object>> toInsertRecords() {
        List<Map<String,Object>> records = new ArrayList<>();
        if(cartInfos!= null && cartInfos.size() > 0) {
            for(ShopCartInfo info : cartInfos) {
                Map<String, Object> map = new HashMap<>();
                map.put("insertDate", Long.toString(info.getCurrentTime()));
                map.put("productId", info.getId());
                records.add(map);
            }
        }else {
            return new ArrayList<>();
        }
        return records;
    }

    /**
     * Does nothing while the cart is empty, even for a new product. A count of 0 removes every
     * matching entry and deletes it from UserSession. Any other count is inserted or updated in
     * memory only. cartListener is notified in both cases.
     */
    public void changeCart(int pos, ShopCart product, int num) {

        if(product == null) return;

        if(cartInfos!=null && cartInfos.size() >= 1){
            if(product.getCount() == 0){
                Iterator<ShopCartInfo> iterator = cartInfos.iterator();
                while (iterator.hasNext()){
                    ShopCartInfo info = iterator.next();
                    if(info.getId().equals(product.getId())){
                        iterator.remove();
                        UserSession.deleteCartInfo(info);
                    }
                }
            }else{
                upsertCart(cartInfos, product);
            }
            if(cartListener!=null){
                cartListener.onCountRequested(pos,product,num);
            }
        }
    }

    /**
     * 改变商品的选购量
     */
    public void changeProduct(int pos, ShopProduct product, int num) {

        if(product == null) return;

        if(cartInfos!=null && cartInfos.size() >= 1){
            // Same flow as changeCart. Both the removal and the update paths end with
            // productListener.onCartItemRemoved.
            if(product.getCount() == 0){
                Iterator<ShopCartInfo> iterator = cartInfos.iterator();
                while (iterator.hasNext()){
                    ShopCartInfo info = iterator.next();
                    if(info.getId().equals(product.getId())){
                        iterator.remove();
                        UserSession.deleteCartInfo(info);
                    }
                }
            }else{
                upsertProduct(cartInfos, product);
            }
            if(productListener!=null){
                productListener.onCartItemRemoved(pos,product,num);
            }
        }
    }

    public void setSecondTransFee(TransFeeInfo secondTransFee) {
        this.secondTransFee = secondTransFee;
    }

    /**
     * Keeps only the entries whose id matches a valid cart, and drops those with no matching cart.
     * Result order follows whichever list is looped outermost. The session store is cleared and
     * rewritten with the survivors. When none remain, it is left empty.
     */
    public void retainValid(List<ShopCart> carts){
        List<ShopCartInfo> results = new ArrayList<>();

        if(cartInfos.size() > carts.size()){
            for(ShopCart cart : carts){
                for(ShopCartInfo info : cartInfos){
                    if(cart.getId().equals(info.getId())){
                        if(cart.isValid()){
                            results.add(info);
                        }

                    }
                }
            }
        }else{
            for(ShopCartInfo info : cartInfos){
                for(ShopCart cart : carts){
                    if(info.getId().equals(cart.getId())){
                        if(cart.isValid()){
                            results.add(info);
                        }

                    }
                }
            }
        }
        cartInfos.clear();

        UserSession.clearCartInfos();

        if(results.size() > 0){
            cartInfos.addAll(results);
            UserSession.saveCartInfos(cartInfos);

        }
    }

    /**
     * Carts are switched only while the stored cart has at least one entry.
     */
    public void setAllEdit(List<ShopCart> carts, boolean isEdit) {
        if(cartInfos!=null && cartInfos.size()>=1){
            for(ShopCart cart : carts){
                cart.setEdit(isEdit);
            }
        }
    }

    /**
     * Returns a new list holding the checked carts in order. A null or empty input gives an empty
     * list.
     */
    public ArrayList<ShopCart> getCheckedCarts(List<ShopCart> carts) {
        if(carts==null||carts.size()<1) return new ArrayList<ShopCart>();
        ArrayList<ShopCart> list = new ArrayList<>();
        for(ShopCart cart : carts){
            if(cart.isCheck()){
                list.add(cart);
            }
        }

        return list;
    }

    /**
     * Replaces the in-memory list with the session copy. When UserSession returns null, the list
     * stays empty.
     */
    public void loadCarts(){
        if(cartInfos == null) {
            cartInfos = new ArrayList<>();
        }

        cartInfos.clear();

        List<ShopCartInfo> carts = UserSession.getCartInfos();
        if(carts == null) return;
        Set<ShopCartInfo> set = new HashSet<>();
        for(ShopCartInfo info : carts){
            if(set.add(info)){//注意，这里利用了set的集合特性去除相同字段
                cartInfos.add(info);
            }
        }
    }

    /**
     * Returns 0 while the stored cart is empty, whatever the caller's list holds. Each checked
     * item adds count times its sales price, or times its regular price when the sales price is
     * not positive. Example: 2 items, sales price 0, price 15 adds 30.
     */
    public double getCheckedTotal(List<ShopCart> data) {
        if(cartInfos == null || cartInfos.size() < 1) return 0d;
        double totalRmb = 0.0;
        for(ShopCart cart : data){
            if(cart.isCheck()){
                double count = (double)cart.getCount();
                double salesPrice = cart.getSalesPrice()>0?cart.getSalesPrice():cart.getPrice();
                totalRmb += count * salesPrice;
            }
        }
        return totalRmb;
    }

    /**
     * Sums the counts of all entries, so duplicate entries for one product are each counted.
     */
    public int getTotalCount() {
        if(cartInfos != null && cartInfos.size() >=1 ){
             int totalNum = 0;
            for(ShopCartInfo info : cartInfos){
                totalNum += info.getCount();
            }
            return totalNum;
        }
        return 0;
    }

    public TransFeeInfo getTransFee() {
        return transFee;
    }

    /**
     * A null or empty list returns false. A count equal to the buy limit still passes.
     */
    public boolean isAllInStock(List<ShopCart> carts) {
        if(carts!=null && carts.size()>=1){

            for(ShopCart cart : carts){
                int count = cart.getCount();
                int bNum = cart.getBuyNum();
                if(count > bNum)
                    return false;
            }
        }else{
            return false;
        }

        return true;
    }

    public TransFeeInfo getSecondTransFee() {
        return secondTransFee;
    }

    /**
     * Returns true as soon as one item is checked.
     */
    public boolean hasChecked(List<ShopCart> data) {
        for(ShopCart cart : data){
            if(cart.isCheck()) return true;
        }
        return false;
    }

    /**
     * Saves every entry one by one. When the cart is empty, the stored session copy is cleared
     * instead.
     */
    public void saveAll() {
        if(cartInfos!=null && cartInfos.size()>=1){
            for(ShopCartInfo info : cartInfos){
               UserSession.saveCartInfo(info);
            }
        }else{
            UserSession.clearCartInfos();
        }
    }

    /**
     * 是否全部商品均有效
     */
    public boolean isAllValid(List<ShopCart> data) {
        // A null or empty list counts as not all valid.
        if(data!=null && data.size()>=1){
            for(ShopCart cart : data){
                if(!cart.isValid()){
                   return false;
                }
            }
        }else{
            return false;
        }
        return true;
    }

    /**
     * Every entry whose id matches any given cart is removed and deleted from UserSession, whether
     * or not that cart is checked. The caller's list is left unchanged.
     */
    public void removeCarts(List<ShopCart> data) {
        if(data!=null && data.size()>=1){

            Iterator<ShopCart> iterator = data.iterator();
            while (iterator.hasNext()){

                ShopCart i = iterator.next();

               Iterator<ShopCartInfo> infoIterator = cartInfos.iterator();
               while (infoIterator.hasNext()){
                   ShopCartInfo info = infoIterator.next();
                   if(i.getId().equals(info.getId())){
                       infoIterator.remove();
                       UserSession.deleteCartInfo(info);
                   }
               }

            }

        }
    }

    public void setCartInfos(List<ShopCartInfo> carts) {
        // A null or empty list is ignored, and so is any call made while the current list is null.
        // The entries join the cart, each replacing the entry for the same product.
        if(carts == null || carts.isEmpty() || this.cartInfos==null) return;

        // The given entries end up at the end of the list, in the order given.
        this.cartInfos.removeAll(carts);
        this.cartInfos.addAll(carts);
    }



    /**
     * Copies each stored count onto the caller's carts that have the same id. Carts with no entry
     * keep their count. Both branches set the same values and differ only in which list is looped
     * outermost.
     */
    public void syncCountsToCarts(List<ShopCart> carts) {
        if(carts!=null && carts.size()>=1){

            if(cartInfos!=null && cartInfos.size() >=1 ){
                if(carts.size() > cartInfos.size()){
                    for(ShopCartInfo info : cartInfos){
                        Iterator<ShopCart> iterator = carts.iterator();
                        while (iterator.hasNext()){
                            ShopCart cart = iterator.next();
                            if(info.getId().equals(cart.getId())){
                                cart.setCount(info.getCount());
                            }
                        }

                    }
                }else{

                    for(ShopCart cart : carts){
                        for(ShopCartInfo info : cartInfos){
                            if(info.getId().equals(cart.getId())){
                                cart.setCount(info.getCount());
                            }
                        }
                        
                    }

                }
            }
        }
    }

    /**
     * Same copying as syncCountsToCarts, applied to ShopProduct items.
     */
    public void syncCountsToProducts(List<ShopProduct> carts) {
        if(carts!=null && carts.size()>=1){

            if(cartInfos!=null && cartInfos.size() >=1 ){
                if(carts.size() > cartInfos.size()){
                    for(ShopCartInfo info : cartInfos){
                        Iterator<ShopProduct> iterator = carts.iterator();
                        while (iterator.hasNext()){
                            ShopProduct cart = iterator.next();
                            if(info.getId().equals(cart.getId())){
                                cart.setCount(info.getCount());
                            }
                        }

                    }
                }else{

                    for(ShopProduct cart : carts){
                        for(ShopCartInfo info : cartInfos){
                            if(info.getId().equals(cart.getId())){
                                cart.setCount(info.getCount());
                            }
                        }

                    }

                }
            }
        }
    }

}
