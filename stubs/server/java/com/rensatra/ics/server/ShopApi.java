// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shop and the housekeeping services (shop.SupermarketActivity, NewCommonDetailActivity,
 * ShopCartActivity, shop.order.PlaceOrderActivity, me.MultiOrderFragment, ReturnGoodsActivity,
 * shop.review.ReviewPublishActivity, houseKeeping.*, OrderPayActivity): the catalogue with its
 * stock, each user's cart as last validated, orders with their states, reviews and after-sale
 * requests. An order lowers the stock of what it holds and takes it out of the cart; it is paid
 * through {@link PaymentApi#pay} (the wallet lowers the balance), and the trade carries the order's
 * sn, which url_check_order asks by. Categories are SettingsApi's (collections list them) plus
 * the goods categories here; collecting goes to SettingsApi's collections.
 */
public final class ShopApi {

    /** A goods or service product (domain.ProductDetail / ShopProduct). */
    public static final class Product {
        public Long id;
        public String name;
        public double price;
        public String img;
        public String category;
        public int availableStock;
        /** How many one order may take: the stock, at most the limit. */
        public int buyNum;
        public int monthlySales;
        public String content;
        public String introduction;
        public boolean marketable = true;
        public boolean cartable;
        public boolean collectable;
        /** Collected by the asking user. */
        public boolean canCollect;
        public boolean returnable = true;
        public boolean deliveryable = true;
        public int reviewNum;
        public JsonObject modelAttr = new JsonObject();
        public List<Store.Media> imgs = new ArrayList<>();
        /** The time-limited sale the product is on (domain.ProductSale), or null. */
        public Sale productSales;
        transient long categoryId;
        transient int limit;
        transient List<JsonObject> models = new ArrayList<>();
    }

    /** A time-limited sale (domain.ProductSale): its price, stock and per-order limit. */
    public static final class Sale {
        public String salesWay = "限时抢购";
        public double salesPrice;
        public int salesAvailableStock;
        public int limitedNum;
        public long startDate;
        public long endDate;
    }

    /** What one of the product costs now: its sale price while it is on sale. */
    private static double unitPrice(Product p) {
        return p.productSales == null ? p.price : p.productSales.salesPrice;
    }

    /** An order line (domain.OrderItem). */
    public static final class OrderItem {
        public Long pid;
        public String name;
        public String path;
        public String price;
        public int quantity;
        public int isReview;
    }

    private static final List<String> ORDER_STATES = Arrays.asList("UNCONFIRMED", "CONFIRMED", "COMPLETED", "CANCELLED");
    private static final List<String> PAYMENT_STATES = Arrays.asList("UNPAID", "PAID", "APPLYREFUNDS", "REFUNDED");
    private static final List<String> SHIPPING_STATES = Arrays.asList("UNSHIPPED", "SHIPPED", "APPLYRETURNED", "RETURNED");

    /** An order (domain.Order). */
    public static final class Order {
        public Long id;
        public String sn;
        public double amount;
        public String freight;
        public String orderStatus = "UNCONFIRMED";
        public String paymentStatus = "UNPAID";
        public String shippingStatus = "UNSHIPPED";
        /** "1" online, "2" cash on delivery. */
        public String paymentMethod;
        public int quantity;
        public String productName;
        public String productImg;
        public Long productId;
        public double productPrice;
        public Long modelId;
        public long createTime;
        public int isReview;
        public int returnable = 1;
        public String serverTime;
        public String consignee;
        public String phone;
        public String address;
        public List<OrderItem> orderItems = new ArrayList<>();
        /** The after-sale request (domain.ReturnsInfo), once asked. */
        public JsonObject returnsInfo;
        transient long userId;
        transient JsonElement attr;
    }

    /** A review of one product (domain.ProductComment). */
    public static final class Comment {
        public Long reviewId;
        public String content;
        public String name;
        public String headImg;
        public boolean isAnonymous;
        public long reviewTime;
        public int score;
        transient long productId;
    }

    private static final double FREIGHT = 5;
    private static final double FREE_FROM = 50;

    private final Store store;
    private final AccountApi accounts;
    private final PaymentApi payments;
    private final SettingsApi settings;
    private final List<SettingsApi.ProductType> goodsTypes = new ArrayList<>();
    private final Map<Long, Product> products = new LinkedHashMap<>();
    /** userId -> product ids in the cart as last validated. */
    private final Map<Long, List<Long>> carts = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private long nextId;

    ShopApi(Store store, AccountApi accounts, PaymentApi payments) {
        this.store = store;
        this.accounts = accounts;
        this.payments = payments;
        this.settings = store.area(SettingsApi.class);
        seed();
        store.onReset(this::seed);
        store.addArea(this);
    }

    private void seed() {
        synchronized (store) {
            goodsTypes.clear();
            products.clear();
            carts.clear();
            orders.clear();
            comments.clear();
            nextId = 1;
            goodsTypes.add(new SettingsApi.ProductType(11, "牛奶乳品"));
            goodsTypes.add(new SettingsApi.ProductType(12, "粮油调味"));
            goods(401, 11, "鲜牛奶 1L", 12.5, 20, "瓶");
            goods(402, 11, "酸奶 4 杯装", 9.9, 0, "组");
            goods(411, 12, "东北大米 5kg", 30, 8, "袋");
            goods(412, 12, "花生油 1.8L", 45, 10, "桶");
            service(301, 1, "日常保洁", 80, "小时", "1", "按小时计费，自带工具");
            service(302, 1, "家电清洗", 120, "台", "1", "空调、油烟机深度清洗");
            service(303, 2, "水管维修", 50, "次", "1", "上门检修水管");
            onSale(412, 39.9, 5);
            delivered(store.findUser(Store.SEED_PHONE), 412, 1);
        }
    }

    private Product product(long id, long categoryId, String name, double price, int stock, String unit) {
        Product p = new Product();
        p.id = id;
        p.categoryId = categoryId;
        p.name = name;
        p.price = price;
        p.availableStock = stock;
        p.limit = 99;
        p.buyNum = Math.min(stock, p.limit);
        p.img = "upload/product/" + id + ".png";
        p.imgs.add(new Store.Media(id, p.img, name));
        p.content = "<p>" + name + "</p>";
        p.introduction = name;
        p.modelAttr.addProperty("unit", unit);
        p.modelAttr.addProperty("minBuyNumber", "1");
        products.put(p.id, p);
        return p;
    }

    private void goods(long id, long categoryId, String name, double price, int stock, String unit) {
        Product p = product(id, categoryId, name, price, stock, unit);
        p.category = categoryId == 11 ? "牛奶乳品" : "粮油调味";
        p.cartable = true;
        p.modelAttr.addProperty("brand", "振华优选");
    }

    /** Puts a product on sale from yesterday until a week from today, at most limit of it an order. */
    private void onSale(long id, double price, int limit) {
        Product p = products.get(id);
        p.productSales = new Sale();
        p.productSales.salesPrice = price;
        p.productSales.limitedNum = limit;
        p.productSales.startDate = System.currentTimeMillis() - 24L * 3600 * 1000;
        p.productSales.endDate = p.productSales.startDate + 8L * 24 * 3600 * 1000;
        p.limit = limit;
        p.buyNum = Math.min(p.availableStock, limit);
    }

    private void service(long id, long categoryId, String name, double price, String unit, String min, String text) {
        Product p = product(id, categoryId, name, price, 999, unit);
        p.category = categoryId == 1 ? "家政服务" : "维修服务";
        p.collectable = true;
        p.deliveryable = false;
        p.returnable = false;
        p.modelAttr.addProperty("minBuyNumber", min);
        p.modelAttr.addProperty("serviceDescription", text);
        JsonObject item = new JsonObject();
        item.addProperty("id", id * 10);
        item.addProperty("itemLabel", "服务类型");
        item.addProperty("field", "server_type");
        item.addProperty("dataType", 6);
        item.addProperty("defaultValue", name);
        item.addProperty("optionValue", name + ",加急" + name);
        item.addProperty("priority", 1);
        p.models.add(item);
    }

    /** A past order of the user, paid, delivered and received, not yet reviewed. */
    private void delivered(Store.User u, long productId, int count) {
        Product p = products.get(productId);
        SettingsApi.ReceiptAddress a = settings.receiptAddresses(u.id, null).get(0);
        Order o = new Order();
        o.id = nextId++;
        o.sn = String.format("SO%08d", o.id);
        o.userId = u.id;
        OrderItem line = new OrderItem();
        line.pid = p.id;
        line.name = p.name;
        line.path = p.img;
        line.price = String.format("%.2f", p.price);
        line.quantity = count;
        o.orderItems.add(line);
        o.quantity = count;
        o.amount = p.price * count;
        o.freight = "0.00";
        o.paymentMethod = "1";
        o.modelId = store.model(1L).goodModelId;
        o.createTime = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        o.productId = p.id;
        o.productName = p.name;
        o.productImg = p.img;
        o.productPrice = p.price;
        o.consignee = a.receiver;
        o.phone = a.tel;
        o.address = a.address;
        o.orderStatus = "COMPLETED";
        o.paymentStatus = "PAID";
        o.shippingStatus = "SHIPPED";
        p.monthlySales += count;
        orders.add(o);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("url_product_type_list", this::types);
        routes.put("url_get_product_list", accounts.signedIn(this::productPage));
        routes.put("url_get_product_detail", accounts.signedIn(this::detail));
        routes.put("url_product_comment_list", this::commentPage);
        routes.put("url_product_collection", accounts.signedIn(this::collect));
        routes.put("url_get_trans_fee", this::transFee);
        routes.put("url_check_cart_validate", accounts.signedIn(this::validateCart));
        routes.put("url_order_model", accounts.signedIn(this::orderModel));
        routes.put("url_order_create_v1", accounts.signedIn(this::createOrder));
        routes.put("url_post_order_pay", accounts.signedIn(this::payOrder));
        routes.put("url_order_list", accounts.signedIn((r, u) -> orderPage(r, u, r.intParam("status", 0))));
        // the older my-orders screen (OrderFragment) pages the same orders; its tabs send their
        // position as status: 全部, 待发货 (paid, not shipped), 待收货 (shipped), 待评价 (finished)
        routes.put("url_order_page_list", accounts.signedIn((r, u) -> orderPage(r, u, new int[]{0, 221, 222, 322}[r.intParam("status", 0)])));
        routes.put("url_order_cancel", accounts.signedIn(this::cancelOrder));
        routes.put("url_order_complete", accounts.signedIn(this::completeOrder));
        routes.put("url_delete_order", accounts.signedIn(this::deleteOrder));
        routes.put("url_refunds", r -> afterSale(r, true));
        routes.put("url_return_goods", r -> afterSale(r, false));
        routes.put("url_get_product_evaluate", accounts.signedIn(this::evaluate));
    }

    // ---- catalogue --------------------------------------------------------------------------

    /** GET query or POST: siteId, grade, modelId. Services' categories (SettingsApi's) and goods'. */
    private Reply types(Request r) {
        List<SettingsApi.ProductType> out = new ArrayList<>(settings.productTypes());
        synchronized (store) {
            out.addAll(goodsTypes);
        }
        return Reply.objs(out);
    }

    /** GET query: categoryId, salesWay (LIMITED: the products on sale), currentPage, pageSize. */
    private Reply productPage(Request r, Store.User u) {
        Long category = r.longParam("categoryId");
        boolean limited = "LIMITED".equals(r.param("salesWay"));
        List<Product> out = new ArrayList<>();
        synchronized (store) {
            for (Product p : products.values()) {
                if (limited ? p.productSales != null : (category == null || category == p.categoryId)) {
                    out.add(view(p, u));
                }
            }
        }
        return Reply.page(out, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }

    /** GET query: productId. */
    private Reply detail(Request r, Store.User u) {
        synchronized (store) {
            Product p = products.get(r.longParam("productId"));
            return p == null ? Reply.refused("商品不存在") : Reply.obj(view(p, u));
        }
    }

    /** The product as the user sees it: collected or not, the review count, a sale's stock (the product's). */
    private Product view(Product p, Store.User u) {
        p.canCollect = p.collectable && settings.isCollected(u.id, p.id);
        if (p.productSales != null) {
            p.productSales.salesAvailableStock = p.availableStock;
        }
        int n = 0;
        for (Comment c : comments) {
            if (c.productId == p.id) {
                n++;
            }
        }
        p.reviewNum = n;
        return p;
    }

    /** GET query: productId, currentPage, pageSize. The product's reviews, newest first. */
    private Reply commentPage(Request r) {
        Long id = r.longParam("productId");
        List<Comment> out = new ArrayList<>();
        synchronized (store) {
            for (Comment c : comments) {
                if (id != null && c.productId == id) {
                    out.add(0, c);
                }
            }
        }
        return Reply.page(out, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }

    /** POST form: productId. Collects a service, or uncollects it when it is collected. */
    private Reply collect(Request r, Store.User u) {
        synchronized (store) {
            Product p = products.get(r.longParam("productId"));
            if (p == null || !p.collectable) {
                return Reply.refused("该商品不能收藏");
            }
            return Reply.ok(settings.toggleCollection(u.id, p.id) ? "收藏成功" : "已取消收藏");
        }
    }

    /** GET query / POST: siteId, modelId. Delivery costs 5, free from 50. */
    private Reply transFee(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("deliveryable", true);
        o.addProperty("supportFullcut", true);
        o.addProperty("fullcutCondition", FREE_FROM);
        o.addProperty("price", FREIGHT);
        o.addProperty("memo", "配送费5元，满50元免配送费");
        return Reply.obj(o);
    }

    // ---- cart -------------------------------------------------------------------------------

    /**
     * GET query: cartItem, the app's cart as a list of {insertDate, productId} (written by
     * Retrofit as "[{insertDate=.., productId=401}, ..]"). Stores it as the user's cart and answers
     * each product (domain.ShopCart) with whether it can still be bought.
     */
    private Reply validateCart(Request r, Store.User u) {
        List<Long> ids = new ArrayList<>();
        String items = r.param("cartItem");
        if (items != null) {
            Matcher m = Pattern.compile("productId\"?\\s*[=:]\\s*(\\d+)").matcher(items);
            while (m.find()) {
                Long id = Long.valueOf(m.group(1));
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            carts.put(u.id, new ArrayList<>(ids));
            for (Long id : ids) {
                Product p = products.get(id);
                if (p == null) {
                    continue;
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", p.id);
                c.addProperty("name", p.name);
                c.addProperty("img", p.img);
                c.addProperty("price", p.price);
                c.addProperty("salesPrice", p.productSales == null ? 0 : p.productSales.salesPrice);
                c.addProperty("buyNum", p.buyNum);
                c.addProperty("valid", p.marketable && p.cartable && p.availableStock > 0);
                out.add(c);
            }
        }
        return Reply.objs(out);
    }

    /** The products in a user's cart as the server last saw it. */
    public List<Long> cart(long userId) {
        synchronized (store) {
            List<Long> c = carts.get(userId);
            return c == null ? new ArrayList<>() : new ArrayList<>(c);
        }
    }

    public Product product(long id) {
        synchronized (store) {
            return products.get(id);
        }
    }

    // ---- orders -----------------------------------------------------------------------------

    /** GET query: productId. The service's order form (domain.OrderModel). */
    private Reply orderModel(Request r, Store.User u) {
        synchronized (store) {
            Product p = products.get(r.longParam("productId"));
            if (p == null) {
                return Reply.refused("商品不存在");
            }
            JsonObject o = new JsonObject();
            o.add("product", Reply.GSON.toJsonTree(view(p, u)));
            o.add("models", Reply.GSON.toJsonTree(p.models));
            JsonArray methods = new JsonArray();
            JsonObject online = new JsonObject();
            online.addProperty("id", 1);
            online.addProperty("name", "在线支付");
            methods.add(online);
            o.add("paymentMethods", methods);
            return Reply.obj(o);
        }
    }

    /**
     * POST form: siteId, paymentMethodId (1 online, 2 cash on delivery), productItems (JSON
     * [{productId, count}]), price (what the app shows, freight included), modelId, receiverId,
     * phone, attr (services: JSON [{key, value}], server_type and the service time). Refused when
     * there is nothing to order, a product can't be had in that number, the address is unknown;
     * code 205 when the price differs from the server's. The stock is lowered, the products leave
     * the cart; answers domain.OrderInfo {id, sn}.
     */
    private Reply createOrder(Request r, Store.User u) {
        JsonArray items;
        try {
            JsonElement e = JsonParser.parseString(r.param("productItems") == null ? "[]" : r.param("productItems"));
            items = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            items = new JsonArray();
        }
        if (items.size() == 0) {
            return Reply.refused("请选择要购买的商品");
        }
        SettingsApi.ReceiptAddress address = null;
        Long receiverId = r.longParam("receiverId");
        for (SettingsApi.ReceiptAddress a : settings.receiptAddresses(u.id, null)) {
            if (a.id.equals(receiverId)) {
                address = a;
            }
        }
        if (address == null) {
            return Reply.refused("请选择收货地址");
        }
        synchronized (store) {
            Order o = new Order();
            double goods = 0;
            boolean delivered = false;
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                Product p = it.has("productId") ? products.get(it.get("productId").getAsLong()) : null;
                int count = it.has("count") ? it.get("count").getAsInt() : 0;
                if (p == null || !p.marketable) {
                    return Reply.refused("商品已下架");
                }
                if (count <= 0 || count > p.buyNum) {
                    return Reply.refused(p.name + " 库存不足");
                }
                OrderItem line = new OrderItem();
                line.pid = p.id;
                line.name = p.name;
                line.path = p.img;
                line.price = String.format("%.2f", unitPrice(p));
                line.quantity = count;
                o.orderItems.add(line);
                o.quantity += count;
                goods += unitPrice(p) * count;
                delivered |= p.deliveryable;
            }
            double freight = delivered && goods < FREE_FROM ? FREIGHT : 0;
            double total = Math.round((goods + freight) * 100) / 100.0;
            String price = r.param("price");
            if (price == null || Math.abs(Double.parseDouble(price) - total) > 0.005) {
                return Reply.refused("商品价格已变动，请重新下单");
            }
            for (OrderItem line : o.orderItems) {
                Product p = products.get(line.pid);
                p.availableStock -= line.quantity;
                p.buyNum = Math.min(p.availableStock, p.limit);
                p.monthlySales += line.quantity;
            }
            List<Long> cart = carts.get(u.id);
            if (cart != null) {
                for (OrderItem line : o.orderItems) {
                    cart.remove(line.pid);
                }
            }
            o.id = nextId++;
            o.sn = String.format("SO%08d", o.id);
            o.userId = u.id;
            o.amount = total;
            o.freight = String.format("%.2f", freight);
            o.paymentMethod = "2".equals(r.param("paymentMethodId")) ? "2" : "1";
            o.modelId = r.longParam("modelId");
            o.createTime = System.currentTimeMillis();
            OrderItem first = o.orderItems.get(0);
            o.productId = first.pid;
            o.productName = first.name;
            o.productImg = first.path;
            o.productPrice = unitPrice(products.get(first.pid));
            o.consignee = address.receiver;
            o.phone = r.param("phone") == null ? address.tel : r.param("phone");
            o.address = address.address;
            if (r.param("attr") != null) {
                o.attr = JsonParser.parseString(r.param("attr"));
                if (o.attr.isJsonArray()) {
                    for (JsonElement a : o.attr.getAsJsonArray()) {
                        JsonObject kv = a.getAsJsonObject();
                        if (kv.has("key") && !"server_type".equals(kv.get("key").getAsString()) && kv.has("value")) {
                            o.serverTime = kv.get("value").getAsString();
                        }
                    }
                }
            }
            if ("2".equals(o.paymentMethod)) {
                o.orderStatus = "CONFIRMED";
            }
            orders.add(o);
            JsonObject info = new JsonObject();
            info.addProperty("id", o.id);
            info.addProperty("sn", o.sn);
            return Reply.obj(info);
        }
    }

    /**
     * POST form: sn, type (PayPresenter's channels 39/40/41/44/45, or OrderPayActivity's 1 wallet,
     * 2 Alipay, 3 WeChat). Pays the order's amount through PaymentApi; paid, it is confirmed.
     */
    private Reply payOrder(Request r, Store.User u) {
        String channel = r.param("type");
        if ("1".equals(channel)) {
            channel = PaymentApi.WALLET;
        } else if ("2".equals(channel)) {
            channel = PaymentApi.ALIPAY;
        } else if ("3".equals(channel)) {
            channel = PaymentApi.WECHAT;
        }
        synchronized (store) {
            Order o = order(u, r.param("sn"));
            if (o == null) {
                return Reply.refused("订单不存在");
            }
            if (!"UNPAID".equals(o.paymentStatus) || "CANCELLED".equals(o.orderStatus)) {
                return Reply.refused("订单状态不能支付");
            }
            Reply reply = payments.pay(u, siteId(r, u), "订单 " + o.sn, o.amount, channel, () -> {
                o.paymentStatus = "PAID";
                o.orderStatus = "CONFIRMED";
            });
            if (Reply.OK.equals(reply.code())) {
                List<PaymentApi.Trade> mine = payments.trades(u.id);
                mine.get(mine.size() - 1).sn = o.sn;
            }
            return reply;
        }
    }

    private Order order(Store.User u, String sn) {
        for (Order o : orders) {
            if (o.userId == u.id && o.sn.equals(sn)) {
                return o;
            }
        }
        return null;
    }

    private Order order(Store.User u, Long id) {
        for (Order o : orders) {
            if (o.userId == u.id && o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static long siteId(Request r, Store.User u) {
        Long s = r.longParam("siteId");
        return s != null ? s : u.siteId == null ? 1L : u.siteId;
    }

    /**
     * GET query: currentPage, pageSize, status (0 all, else a code of MultiOrderFragment's: order,
     * payment and shipping status digits, each 1-4 as in ORDER_STATES, PAYMENT_STATES and
     * SHIPPING_STATES, a 0 digit matching any; 322, finished and waiting for a review, only the
     * orders not reviewed yet), searchContent (a product name or sn). Newest first.
     */
    private Reply orderPage(Request r, Store.User u, int status) {
        String search = r.param("searchContent");
        List<Order> out = new ArrayList<>();
        synchronized (store) {
            for (Order o : orders) {
                int[] code = {ORDER_STATES.indexOf(o.orderStatus) + 1, PAYMENT_STATES.indexOf(o.paymentStatus) + 1,
                        SHIPPING_STATES.indexOf(o.shippingStatus) + 1};
                int[] wanted = {status / 100, status / 10 % 10, status % 10};
                boolean shown = o.userId == u.id && (status != 322 || o.isReview == 0);
                for (int i = 0; i < 3; i++) {
                    shown &= wanted[i] == 0 || wanted[i] == code[i];
                }
                if (!shown) {
                    continue;
                }
                boolean hit = search == null || o.sn.contains(search);
                for (OrderItem line : o.orderItems) {
                    hit |= line.name.contains(search == null ? "" : search);
                }
                if (hit) {
                    out.add(0, o);
                }
            }
        }
        return Reply.page(out, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
    }

    /** POST form: id, siteId. An unpaid order not yet shipped is cancelled; what it held goes back to stock. */
    private Reply cancelOrder(Request r, Store.User u) {
        synchronized (store) {
            Order o = order(u, r.longParam("id"));
            if (o == null || !"UNPAID".equals(o.paymentStatus) || !"UNSHIPPED".equals(o.shippingStatus)
                    || "CANCELLED".equals(o.orderStatus)) {
                return Reply.refused("订单不能取消");
            }
            o.orderStatus = "CANCELLED";
            for (OrderItem line : o.orderItems) {
                Product p = products.get(line.pid);
                p.availableStock += line.quantity;
                p.buyNum = Math.min(p.availableStock, p.limit);
                p.monthlySales -= line.quantity;
            }
        }
        return Reply.ok("取消成功");
    }

    /** POST form: id, siteId. The resident receives a shipped order: it is completed. */
    private Reply completeOrder(Request r, Store.User u) {
        synchronized (store) {
            Order o = order(u, r.longParam("id"));
            if (o == null || !"CONFIRMED".equals(o.orderStatus) || !"SHIPPED".equals(o.shippingStatus)) {
                return Reply.refused("订单不能确认收货");
            }
            complete(o);
        }
        return Reply.ok("确认收货成功");
    }

    /** DELETE query: id. An order still under way (paid, not finished) can't be deleted. */
    private Reply deleteOrder(Request r, Store.User u) {
        synchronized (store) {
            Order o = order(u, r.longParam("id"));
            if (o == null) {
                return Reply.refused("订单不存在");
            }
            if ("PAID".equals(o.paymentStatus) && "CONFIRMED".equals(o.orderStatus)) {
                return Reply.refused("订单进行中，不能删除");
            }
            orders.remove(o);
        }
        return Reply.ok("删除成功");
    }

    /**
     * POST form: id, refundsReason / returnsReason, refundsIns / returnsIns, goodsStatus, images.
     * A paid order only; a refund marks it APPLYREFUNDS, a return APPLYRETURNED.
     */
    private Reply afterSale(Request r, boolean refund) {
        Store.User u = accounts.sessionUser(r);
        if (u == null) {
            return Reply.sessionInvalid();
        }
        String reason = r.param(refund ? "refundsReason" : "returnsReason");
        if (reason == null) {
            return Reply.refused(refund ? "请选择退款原因" : "请选择退货原因");
        }
        synchronized (store) {
            Order o = order(u, r.longParam("id"));
            if (o == null) {
                return Reply.refused("订单不存在");
            }
            if (!"PAID".equals(o.paymentStatus)) {
                return Reply.refused("订单未支付或已在处理中");
            }
            if (refund) {
                o.paymentStatus = "APPLYREFUNDS";
            } else {
                o.shippingStatus = "APPLYRETURNED";
            }
            JsonObject info = new JsonObject();
            info.addProperty("sn", "AS" + o.sn);
            info.addProperty("reason", reason);
            info.addProperty("applyTime", System.currentTimeMillis());
            o.returnsInfo = info;
        }
        return Reply.ok("申请成功");
    }

    /**
     * POST form: orderId, isAnonymous, reviews (JSON [{productId, score, content, position,
     * images}]). A finished order, once; each review goes to its product's comments.
     */
    private Reply evaluate(Request r, Store.User u) {
        JsonArray reviews = JsonParser.parseString(r.param("reviews") == null ? "[]" : r.param("reviews")).getAsJsonArray();
        boolean anonymous = "true".equals(r.param("isAnonymous"));
        synchronized (store) {
            Order o = order(u, r.longParam("orderId"));
            if (o == null) {
                return Reply.refused("订单不存在");
            }
            if (!"COMPLETED".equals(o.orderStatus) || o.isReview != 0) {
                return Reply.refused("该订单不能评价");
            }
            for (JsonElement e : reviews) {
                JsonObject rv = e.getAsJsonObject();
                Comment c = new Comment();
                c.reviewId = nextId++;
                c.productId = rv.get("productId").getAsLong();
                c.score = Math.round(rv.get("score").getAsFloat());
                c.content = rv.has("content") && !rv.get("content").isJsonNull() ? rv.get("content").getAsString() : "";
                c.isAnonymous = anonymous;
                c.name = anonymous ? "匿名用户" : u.nickname;
                c.headImg = u.photo;
                c.reviewTime = System.currentTimeMillis();
                comments.add(c);
            }
            o.isReview = 1;
            for (OrderItem line : o.orderItems) {
                line.isReview = 1;
            }
        }
        return Reply.ok("评价成功");
    }

    /** A product's reviews, oldest first. */
    public List<Comment> comments(long productId) {
        synchronized (store) {
            List<Comment> out = new ArrayList<>();
            for (Comment c : comments) {
                if (c.productId == productId) {
                    out.add(c);
                }
            }
            return out;
        }
    }

    /** A user's orders, oldest first. */
    public List<Order> orders(long userId) {
        synchronized (store) {
            List<Order> out = new ArrayList<>();
            for (Order o : orders) {
                if (o.userId == userId) {
                    out.add(o);
                }
            }
            return out;
        }
    }

    /** The estate delivers an order and the resident receives it (url_order_complete once shipped). */
    public void complete(Order o) {
        synchronized (store) {
            o.orderStatus = "COMPLETED";
            o.shippingStatus = "SHIPPED";
        }
    }
}
