// Part of the cloud API server stand-in (see CloudServer): the shop. A catalogue of coin packages,
// doctor hotline and ECG analysis service packages; each user's orders, coin balance with its
// account history, and the service packages that paid orders bring. An order is paid either by
// Alipay (the billing stand-in com.alipay.sdk.app.PayTask posts to NotifyRouter, as Alipay tells a
// merchant, with an order string this server issued) or with coins (exchange-service-package,
// which spends the balance and refuses when it is short). Other areas ask servicePackages() and
// useServicePackage() whether a user has a package left.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prinetia.Prinetia;

public class ShopRoutes implements CloudServer.Routes {
    /** Not in Prinetia's route list: where Alipay reports a paid order. */
    public static final String NotifyRouter = "/v1/familydoctor/pay/alipay-notify";
    public static final String SERVICE_ECG = "ecg";
    public static final String SERVICE_HOTLINE = "hotline";

    static final class Product {
        final long id, priceBalance, balance, gift, units;
        final String name, serviceType;
        final double price;

        /** A coin package (serviceType "") or a service package of units services. */
        Product(long id, String name, double price, long priceBalance, long balance, long gift, String serviceType, long units) {
            this.id = id; this.name = name; this.price = price; this.priceBalance = priceBalance;
            this.balance = balance; this.gift = gift; this.serviceType = serviceType; this.units = units;
        }
    }

    final List<Product> products = new ArrayList<>();
    /** All orders, oldest first, as the PayOrderInfo fields. */
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<Long, Long> balances = new HashMap<>();
    private final Map<Long, List<JsonObject>> history = new HashMap<>();
    private final Map<Long, Map<String, Long>> packages = new HashMap<>();
    /** Order strings handed out for Alipay, to their order id. */
    private final Map<String, Long> issued = new HashMap<>();
    private CloudServer server;

    public ShopRoutes() {
        long[][] coins = {{60, 0}, {300, 30}, {680, 80}, {1280, 200}, {3280, 600}, {6480, 1300}};
        for (int i = 0; i < coins.length; i++) {
            products.add(new Product(101 + i, coins[i][0] + " coins", coins[i][0] / 10.0, 0, coins[i][0], coins[i][1], "", 0));
        }
        products.add(new Product(201, "Doctor hotline, 1 call", 30, 300, 0, 0, SERVICE_HOTLINE, 1));
        products.add(new Product(202, "Doctor hotline, 5 calls", 128, 1280, 0, 0, SERVICE_HOTLINE, 5));
        products.add(new Product(301, "ECG analysis, 1 report", 10, 100, 0, 0, SERVICE_ECG, 1));
        products.add(new Product(302, "ECG analysis, 10 reports", 88, 880, 0, 0, SERVICE_ECG, 10));
    }

    /** How many services of a type (SERVICE_ECG, SERVICE_HOTLINE) the user has left. */
    public synchronized long servicePackages(long userId, String serviceType) {
        return packages.getOrDefault(userId, new HashMap<>()).getOrDefault(serviceType, 0L);
    }

    /** Uses one service of the type; false when the user has none left. */
    public synchronized boolean useServicePackage(long userId, String serviceType) {
        long left = servicePackages(userId, serviceType);
        if (left <= 0) return false;
        packages.get(userId).put(serviceType, left - 1);
        return true;
    }

    public synchronized long balance(long userId) {
        return balances.getOrDefault(userId, 0L);
    }

    @Override
    public void register(CloudServer s) {
        server = s;
        s.route(Prinetia.PayBalanceProduces, c -> {
            c.userId();
            return catalogue("");
        });
        s.route(Prinetia.PayDoctorHotlineProducts, c -> {
            c.userId();
            return catalogue(SERVICE_HOTLINE);
        });
        s.route(Prinetia.PayEcgDiagnoseProducts, c -> {
            c.userId();
            return catalogue(SERVICE_ECG);
        });
        s.route(Prinetia.PaySubmitOrder, c -> submit(c.userId(), c.num("ProductId"), c.num("Quantity")));
        s.route(Prinetia.PayListOrderInfo, c -> {
            long user = c.userId();
            List<JsonObject> mine = new ArrayList<>();
            synchronized (this) {
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (orders.get(i).get("PayForUsersId").getAsLong() == user) mine.add(orders.get(i));
                }
            }
            return page(mine, c.num("Offset"), c.num("Limit"));
        });
        s.route(Prinetia.PayDeleteOrder, c -> {
            long user = c.userId();
            synchronized (this) {
                JsonObject order = unpaidOrder(user, c.num("OrderId"));
                orders.remove(order);
                issued.values().remove(order.get("Id").getAsLong());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Result", true);
            return answer;
        });
        s.route(Prinetia.PayGetUserBalanceRouter, c -> {
            long user = c.userId();
            JsonObject answer = new JsonObject();
            answer.addProperty("UserId", user);
            answer.addProperty("Balance", balance(user));
            return answer;
        });
        s.route(Prinetia.PayAccountDetailRouter, c -> {
            long user = c.userId();
            List<JsonObject> deals;
            synchronized (this) {
                deals = new ArrayList<>(history.getOrDefault(user, new ArrayList<>()));
            }
            java.util.Collections.reverse(deals);
            return page(deals, c.num("Offset"), c.num("Limit"));
        });
        s.route(Prinetia.PayZfbOrderRouter, c -> {
            long user = c.userId();
            synchronized (this) {
                JsonObject order = unpaidOrder(user, c.num("OrderId"));
                byte[] nonce = new byte[16];
                server.random.nextBytes(nonce);
                // The sign here is random hex, unlike the sign of an Alipay order string, which is
                // an RSA signature over the string's other fields. In this stub it only makes each
                // issued string distinct, and NotifyRouter accepts a string only when it exactly
                // matches one still held in issued.
                StringBuilder sign = new StringBuilder();
                for (byte b : nonce) sign.append(String.format("%02x", b));
                String info = "out_trade_no=" + order.get("ClientOrderId").getAsString()
                        + "&total_amount=" + String.format(java.util.Locale.US, "%.2f", order.get("Amount").getAsDouble())
                        + "&subject=" + encode(order.get("ProductDetail").getAsString())
                        + "&notify_url=" + encode(server.url() + NotifyRouter)
                        + "&sign=" + sign;
                issued.put(info, order.get("Id").getAsLong());
                JsonObject answer = new JsonObject();
                answer.addProperty("Order", info);
                return answer;
            }
        });
        s.route(NotifyRouter, c -> {
            synchronized (this) {
                Long id = issued.remove(c.str("OrderInfo"));
                // No signature is checked here, unlike an Alipay notify, whose sign the merchant
                // verifies with Alipay's public key. In this stub, an OrderInfo that is still in
                // issued, together with TradeStatus TRADE_SUCCESS, is enough. Because remove has
                // already dropped the string, posting the same string a second time is refused
                // with 400.
                if (id == null || !"TRADE_SUCCESS".equals(c.str("TradeStatus"))) {
                    throw new CloudServer.Refused(400, "invalid-trade", "Unknown trade");
                }
                JsonObject order = order(id);
                if (order != null && !order.get("IsFinishPay").getAsBoolean()) {
                    order.addProperty("ThirdPartyId", "T" + System.nanoTime());
                    pay(order, "alipay");
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Result", true);
            return answer;
        });
        s.route(Prinetia.PayExchangeServicePackage, c -> {
            long user = c.userId();
            synchronized (this) {
                JsonObject order = unpaidOrder(user, c.num("OrderId"));
                if (order.get("ServiceType").getAsString().isEmpty()) {
                    throw new CloudServer.Refused(400, "not-a-service-package", "Coins can't buy coins");
                }
                long cost = order.get("PriceBalance").getAsLong() * order.get("Quantity").getAsLong();
                if (balance(user) < cost) {
                    throw new CloudServer.Refused(400, "balance-not-enough", "Not enough coins");
                }
                deal(user, -cost, 0);
                order.addProperty("Balance", cost);
                pay(order, "balance");
                JsonObject answer = new JsonObject();
                answer.addProperty("UsersId", user);
                answer.addProperty("Balance", balance(user));
                return answer;
            }
        });
    }

    private JsonObject catalogue(String serviceType) {
        JsonArray items = new JsonArray();
        for (Product p : products) {
            if (!p.serviceType.equals(serviceType)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ProductId", p.id);
            o.addProperty("Name", p.name);
            o.addProperty("Price", p.price);
            o.addProperty("PicUrl", "");
            if (serviceType.isEmpty()) {
                o.addProperty("Balance", p.balance);
                o.addProperty("Gift", p.gift);
            } else {
                o.addProperty("PriceBalance", p.priceBalance);
            }
            items.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        return answer;
    }

    private synchronized JsonObject submit(long user, long productId, long quantity) throws CloudServer.Refused {
        Product p = null;
        for (Product x : products) if (x.id == productId) p = x;
        if (p == null) throw new CloudServer.Refused(404, "product-not-found", "No such product");
        if (quantity < 1) throw new CloudServer.Refused(400, "invalid-quantity", "Invalid quantity");
        long id = orders.isEmpty() ? 1 : orders.get(orders.size() - 1).get("Id").getAsLong() + 1;
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("ClientOrderId", String.format("OD%08d", id));
        o.addProperty("PayForUsersId", user);
        o.addProperty("ProductId", p.id);
        o.addProperty("ProductDetail", p.name);
        o.addProperty("ServiceType", p.serviceType);
        o.addProperty("PicUrl", "");
        o.addProperty("Price", p.price);
        o.addProperty("PriceBalance", p.priceBalance);
        o.addProperty("Quantity", quantity);
        o.addProperty("Amount", p.price * quantity);
        o.addProperty("Gift", p.gift * quantity);
        o.addProperty("Balance", 0);
        o.addProperty("Channel", "");
        o.addProperty("ThirdPartyId", "");
        o.addProperty("IsFinishPay", false);
        o.addProperty("OrderTime", System.currentTimeMillis());
        o.addProperty("PayTime", 0);
        orders.add(o);
        return o.deepCopy();
    }

    private JsonObject order(long id) {
        for (JsonObject o : orders) if (o.get("Id").getAsLong() == id) return o;
        return null;
    }

    private JsonObject unpaidOrder(long user, long id) throws CloudServer.Refused {
        JsonObject o = order(id);
        if (o == null || o.get("PayForUsersId").getAsLong() != user) {
            throw new CloudServer.Refused(404, "order-not-found", "No such order");
        }
        if (o.get("IsFinishPay").getAsBoolean()) throw new CloudServer.Refused(409, "order-paid", "The order is already paid");
        return o;
    }

    /** Marks the order paid and hands over what it bought: coins or services. */
    private void pay(JsonObject order, String channel) {
        long user = order.get("PayForUsersId").getAsLong();
        long quantity = order.get("Quantity").getAsLong();
        Product p = null;
        for (Product x : products) if (x.id == order.get("ProductId").getAsLong()) p = x;
        order.addProperty("IsFinishPay", true);
        order.addProperty("Channel", channel);
        order.addProperty("PayTime", System.currentTimeMillis());
        if (p.serviceType.isEmpty()) {
            deal(user, p.balance * quantity, p.gift * quantity);
        } else {
            packages.computeIfAbsent(user, k -> new HashMap<>()).merge(p.serviceType, p.units * quantity, Long::sum);
        }
    }

    /** Changes the balance by change + gift and writes it to the account history. */
    private void deal(long user, long change, long gift) {
        balances.put(user, balance(user) + change + gift);
        JsonObject d = new JsonObject();
        d.addProperty("UserId", user);
        d.addProperty("ChangeBalance", change);
        d.addProperty("Gift", gift);
        d.addProperty("CreateTime", System.currentTimeMillis());
        history.computeIfAbsent(user, k -> new ArrayList<>()).add(d);
    }

    private static JsonObject page(List<JsonObject> all, long offset, long limit) {
        JsonArray items = new JsonArray();
        for (long i = Math.max(offset, 0); i < all.size() && i < offset + limit; i++) items.add(all.get((int) i).deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        return answer;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
