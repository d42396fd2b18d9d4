// Stand-in for the operator's gateway (CabinetApi and FreightOrderApi: a form POST of one "data"
// JSON field, the operation named by the X-Zop-Name header, replies {status, statusCode, message,
// result}). It keeps one cabinet - its base config and boxes (size, free or used) - the parcels
// couriers deliver into the boxes with the pickup codes it makes and the messages it would send,
// pickups that free the box once its opening is reported (pickup msgId or operation 201), overdue
// fees, rejects, returns and detained parcels,
// consumer-sent orders for the courier to collect, mail orders with freight and box size, the ads
// and their files, the companies' placeholder icons, and the logs, photos and reports the cabinet sends; couriers and their tokens
// come from the sign-in stand-in, payments from the billing stand-in (always unpaid). A phone
// (header X-Phone) opening the home QR link /take/<device> binds its WeChat open id and has the
// socket send TAKE_BY_QR_CODE; opening the order QR link /applet/order makes a mail order and
// sends the send code. Storage and detention hours run on the stand-ins' clock (JsonHttp.now).
package com.brivitro.stubs.gateway;

import com.brivitro.stubs.JsonHttp;
import com.brivitro.stubs.iam.IamServer;
import com.brivitro.stubs.iam.IamServer.Courier;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

public class GatewayServer extends JsonHttp {
    /** The keys the app's code gives for take codes (stored codes use the first) and receiver data. */
    static final String[] CODE_KEYS = {"YOUR_TAKE_CODE_KEY", "DES_KEY_PLACEHOLDER", "REPLACE_WITH_KEY"};
    static final String RECEIVER_KEY = "YOUR_DECRYPT_KEY";
    static final String[] SIZES = {"", "小格", "中格", "大格", "超小格"};

    public static class Box {
        public String number, boardNo, lockNo, state;
        public int type, column;
        public boolean open;
        public Parcel parcel;
        public MailOrder mail;

        public boolean free() {
            return parcel == null && mail == null;
        }
    }

    public static class Parcel {
        public long id, inboundDate;
        public String billCode, company, mobile, name, takeCode, msgId, feeOrder;
        /** opening (validated, door open), stored, rejected, taken, returned, canceled. */
        public String state = "opening";
        public Courier courier;
        public Box box;
        public double charge;
        public int renewals, openResult;
    }

    public static class MailOrder {
        public String sendCode, orderNo, sendOrderNo, payOrder, cancelReason, rejectReason, collector;
        /** created, reserved (box held for payment), inbound (in the box), collected, rejected, canceled (freight refunded). */
        public String state = "created";
        public Map<String, Object> sender, receiver;
        public Box box;
    }

    public static class Waybill {
        public String mobile, name, company;
        public boolean secret;
    }

    public final IamServer iam;
    public final Billing billing = new Billing();
    public final Map<String, Object> config = new LinkedHashMap<>();
    public final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    public final Map<String, Box> boxes = new LinkedHashMap<>();
    public final Map<Long, Parcel> parcels = new LinkedHashMap<>();
    public final Map<String, MailOrder> mail = new LinkedHashMap<>();
    public final Map<String, Waybill> waybills = new HashMap<>();
    public final Set<String> intercepted = new HashSet<>();
    /** WeChat users who scanned the pickup QR code: open id to phone. */
    public final Map<String, String> wechat = new HashMap<>();
    public final Map<String, Integer> preferences = new HashMap<>(), exposures = new HashMap<>();
    /** The SMS it would send: mobile, text. */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** Logs, data usage, box open logs and box states the cabinet sent: op, data. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    public final Map<String, List<byte[]>> photos = new HashMap<>();
    public final List<Map<String, Object>> ads = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** Operation names in the order they came. */
    public final List<String> calls = new ArrayList<>();
    public final Map<String, Integer> openResults = new HashMap<>();
    /** Hands a command line to the cabinet socket server, for it to send to the cabinet. */
    public java.util.function.Consumer<String> socket = line -> { };
    /** Captcha texts by uuid, as the person at the kiosk reads them. */
    public final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    public boolean oneConnect;
    public String contactPhone = "400-000-0000";
    /** Box charge and mail freight by box type (1 small, 2 medium, 3 large, 4 mini). */
    public double[] charge = {0, 0.5, 0.8, 1.0, 0.4}, freight = {0, 12, 15, 18, 10};
    public double feePerDay = 1, limitBalance = 10;
    /** How an overdue fee is collected: 1 the recipient may skip it and take the parcel (the fee stays on its order), 2 paid first. */
    public int feePayType = 1;
    public int freeHours = 24, detentionHours = 48;
    private long nextId = 1;
    private final Random random = new Random();

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public GatewayServer(IamServer iam) {
        this.iam = iam;
        Object[] c = {"deviceName", "Stand-in cabinet", "deviceAddress", "1 Test Road", "depotCode", "S001", "deviceType", "1",
                "banner", new String[0], "deviceCount", 1, "lightOnTime", "18:00-06:00", "restartTime", "03:00", "screenSaverUrl", "",
                "sendStatus", 1, "takePhotoStatus", 0, "brand", 2, "brandVersion", 1, "brandType", 1, "manager", "Station manager",
                "managerMobile", "13900000000", "expressCompany", List.of(map("companyCode", "YTO", "companyName", "YTO", "icon", url("/icons/YTO.png")),
                map("companyCode", "STO", "companyName", "STO", "icon", url("/icons/STO.png")),
                map("companyCode", "ZTO", "companyName", "ZTO", "icon", url("/icons/ZTO.png"))), "deviceNumber", "C0001", "logUploadDate", 60,
                "restartStrategy", 0, "heartbeatIntervalDate", 5, "maxRestartTime", 3, "detectionCount", 3, "detectionIntervalDate", 10,
                "photoRetrievalEnable", false, "queryOvertime", 5, "queryDelayTime", 2};
        config.putAll(map(c));
        int[] types = {1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 4, 4};
        for (int i = 0; i < types.length; i++) addBox(String.format("A%02d", i + 1), "0", String.valueOf(i + 1), types[i], i / 6);
    }

    public synchronized Box addBox(String number, String boardNo, String lockNo, int type, int column) {
        Box b = new Box();
        b.number = number;
        b.boardNo = boardNo;
        b.lockNo = lockNo;
        b.type = type;
        b.column = column;
        boxes.put(number, b);
        return b;
    }

    public synchronized Waybill addWaybill(String billCode, String mobile, String name, String company, boolean secret) {
        Waybill w = new Waybill();
        w.mobile = mobile;
        w.name = name;
        w.company = company;
        w.secret = secret;
        waybills.put(billCode, w);
        return w;
    }

    /** A consumer's order to send, made in the mini-program, to be dropped in the cabinet by send code. */
    public synchronized MailOrder addMailOrder(String sendCode, Map<String, Object> sender, Map<String, Object> receiver) {
        MailOrder o = new MailOrder();
        o.sendCode = sendCode;
        o.sender = sender;
        o.receiver = receiver;
        mail.put(sendCode, o);
        return o;
    }

    public synchronized Map<String, Object> addAd(String title, int form, String fileName, byte[] bytes) {
        files.put(fileName, bytes);
        long now = now();
        Map<String, Object> ad = map("id", (long) ads.size() + 1, "effectiveFrom", now - 60000, "effectiveTo", now + 30L * 86400000,
                "statusId", 2, "statusName", "online", "advertisingFormId", form, "advertisingFormName", form == 1 ? "image" : "video",
                "sourceMaterialAddress", url("/files/" + fileName), "advertisingPositionId", 1, "advertisingPositionName", "home", "title", title);
        ads.add(ad);
        return ad;
    }

    public String deviceNumber() {
        return (String) config.get("deviceNumber");
    }

    @Override
    protected Object serve(Req r) throws Exception {
        if (r.path.startsWith("/files/")) return files.get(r.path.substring(7));
        // The payment page is only UTF-8 text that describes the order and shows whether it is
        // paid. A real checkout page takes the payment, but nothing on this one can pay the order.
        if (r.path.startsWith("/pay/")) {
            Billing.Order o = billing.orders.get(r.path.substring(5));
            return o == null ? null : ("order " + o.code + " (" + o.kind + " " + o.ref + "): " + o.amount + ", paid " + o.paid).getBytes(StandardCharsets.UTF_8);
        }
        if (r.path.startsWith("/icons/")) return icon(r.path.substring(7));
        if (r.path.equals("/applet")) return qr(url("/applet/order?deviceCode=" + r.query.get("deviceCode")));
        if (r.path.equals("/take/" + deviceNumber()) && r.header("X-Phone") != null) return takeByWechat(r.header("X-Phone"));
        if (r.path.equals("/applet/order") && deviceNumber().equals(r.query.get("deviceCode")) && r.header("X-Phone") != null) return orderByWechat(r.header("X-Phone"), r.query);
        String op = r.header("X-Zop-Name");
        if (op == null) return null;
        calls.add(op);
        JsonElement d = parse(r.form.get("data"));
        JsonObject q = d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        try {
            return map("status", true, "statusCode", "200", "message", "success", "result", run(op, q, d, r));
        } catch (Fail f) {
            return map("status", false, "statusCode", f.code, "message", f.getMessage(), "result", null);
        }
    }

    private Object run(String op, JsonObject q, JsonElement d, Req r) throws Exception {
        Parcel p;
        MailOrder o;
        Courier c;
        switch (op) {
            // the cabinet
            case "deviceBaseConfig":
                registrations.put(String.valueOf(s(q, "deviceId")), q);
                return config;
            case "getContactInfo":
                return map("deviceMobile", contactPhone);
            case "getOneConnectEnable":
                return map("enabled", oneConnect);
            case "networkTest":
                return map("deviceCode", s(q, "deviceCode"), "serverTime", now());
            case "getDeviceBoxCount":
                c = who(r);
                int returns = 0, receives = 0;
                for (Box b : boxes.values()) {
                    if (b.parcel != null && (c == null || b.parcel.courier == c) && (rejected(b.parcel) || detained(b.parcel))) returns++;
                    if (b.mail != null && "inbound".equals(b.mail.state)) receives++;
                }
                return map("total", free(0), "bigCount", free(3), "middleCount", free(2), "smallCount", free(1),
                        "miniCount", count(4) == 0 ? -1 : free(4), "returnCount", returns, "receiveCount", receives, "deviceNo", s(q, "deviceNo"));
            case "getDeviceBoxInfoV2": {
                List<List<Object>> columns = new ArrayList<>();
                for (Box b : boxes.values()) {
                    while (columns.size() <= b.column) columns.add(new ArrayList<>());
                    columns.get(b.column).add(map("boardNo", b.boardNo, "lockNo", b.lockNo, "boxNumber", b.number, "boxType", b.type,
                            "tmpBoxStatus", b.free() ? 0 : 1, "boxStatus", b.open ? 1 : 0, "isOpen", 0, "boxStatusNew", b.free() ? 0 : 1));
                }
                return List.of(map("boxInfoList", columns, "deviceCode", deviceNumber(), "deviceNo", "A", "depotCode", config.get("depotCode"),
                        "master", true, "position", 0, "usableBigCount", free(3), "usableMiddleCount", free(2), "usableSmallCount", free(1),
                        "boxCount", boxes.size(), "usableMiniCount", free(4), "cabinetType", 2, "checked", false));
            }
            case "getGateBoxChargeDetail":
                return map("miniBoxCharge", charge[4], "largeBoxCharge", charge[3], "mediumBoxCharge", charge[2], "smallBoxCharge", charge[1]);
            case "addDeviceBoxState":
            case "uploadBoxStatus":
            case "boxStatusUpdate": {
                Box b = boxes.get(s(q, "boxNumber"));
                if (b != null) {
                    b.state = s(q, q.has("status") ? "status" : "isOpen");
                    b.open = "1".equals(b.state) || "true".equals(b.state) || "open".equalsIgnoreCase(b.state);
                }
                return report(op, d);
            }
            case "insertErrorLog":
            case "uploadLogBatch":
            case "insertDataUsageInfo":
            case "saveDeviceBoxOpenLog":
                return report(op, d);
            case "notifyForPhotoRetrieval": {
                List<byte[]> list = photos.computeIfAbsent(s(q, "waybillCode"), k -> new ArrayList<>());
                for (JsonElement e : arr(q, "photos")) list.add(Base64.getDecoder().decode(e.getAsString()));
                return true;
            }
            case "getSourceMaterialListByTerminalId":
                return map("sourceMaterialList", ads);
            case "submitExposureCount":
                for (JsonElement e : arr(q, "exposureCountList"))
                    exposures.merge(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("exposureCount").getAsInt(), Integer::sum);
                return true;
            case "uploadOpenBoxResult": {
                openResults.put(s(q, "msgId"), q.get("openResult").getAsInt());
                // a pickup's open (msgId "T" + parcel id, given by takeOutByTakeCodeValidate)
                p = String.valueOf(s(q, "msgId")).matches("T\\d+") ? parcels.get(Long.valueOf(s(q, "msgId").substring(1))) : null;
                if (p != null) {
                    if (q.get("openResult").getAsInt() == 1 && "stored".equals(p.state)) take(p);
                    return map("takeCode", null, "deliverRecordId", p.id);
                }
                for (Parcel x : parcels.values()) {
                    if (x.msgId.equals(s(q, "msgId"))) {
                        x.openResult = q.get("openResult").getAsInt();
                        return map("takeCode", enc(x.takeCode, CODE_KEYS[0]), "deliverRecordId", x.id);
                    }
                }
                return map("takeCode", null, "deliverRecordId", 0);
            }

            // couriers
            case "getLoginCourierInfo":
                c = courier(r);
                c.device = deviceNumber();
                return map("staffCode", c.staffCode, "name", c.name, "companyCode", c.companyCode);
            case "getDeviceLoginStatus":
                c = courier(r);
                if (c.device == null || c.device.equals(s(q, "deviceCode"))) throw new Fail("100101", "未在其他设备登录");
                return "logged in at " + c.device;
            case "updateDeviceLoginStatus":
                sms(s(q, "mobile"), s(q, "smsCode"));
                c = iam.couriers.get(s(q, "mobile"));
                if (c == null) throw new Fail("100102", "账号不存在");
                c.device = s(q, "deviceCode");
                return true;
            case "deleteDeviceLoginStatus":
                c = courier(r);
                if (c.device != null && c.device.equals(s(q, "deviceCode"))) c.device = null;
                return true;
            case "getAccountBalance":
                c = courier(r);
                return map("alipayUserAgreementSign", c.agreementSigned, "alipayUserAgreementPayFailureOrder", c.unpaidOrder,
                        "smsRemainingCharge", c.smsBalance, "boxRemainingCharge", c.boxBalance);
            case "courierDeliveryValidate":
                c = courier(r);
                return map("type", c.unpaidOrder ? 0 : c.boxBalance < charge[1] ? 1 : c.boxBalance < limitBalance ? 3 : 2, "limitBalance", limitBalance);

            // delivering
            case "interveneCenterOnlineCheck": {
                boolean i = intercepted.contains(s(q, "billCode"));
                return map("hasIntervene", i, "intercept", i, "desc", i ? "该件已被拦截，请勿投递" : "");
            }
            case "getReceiverMobileV1": {
                Waybill w = waybills.get(s(q, "billCode"));
                if (w == null) throw new Fail("300101", "未查到收件人信息");
                return map("isSecretWayBill", w.secret, "black_flag", 0, "warnTip", false, "expressCompanyCode", w.company,
                        "receiverMobile", w.secret ? w.mobile.substring(0, 3) + "####" + w.mobile.substring(7) : w.mobile,
                        "matchMobiles", List.of(map("receiveMobile", enc(w.mobile, RECEIVER_KEY), "receiveName", enc(w.name, RECEIVER_KEY), "weight", 1)));
            }
            case "cabinetDeliverBoxTypeValidate":
            case "cabinetDeliverVisualizationValidateV4": {
                JsonObject box = q.getAsJsonObject("box");
                Box b = null;
                if (op.startsWith("cabinetDeliverV")) {
                    b = boxes.get(s(box, "boxNumber"));
                    if (b == null || !b.free()) throw new Fail("100037", "格口不可用");
                } else {
                    for (Box x : boxes.values()) if (b == null && x.free() && x.type == box.get("specifications").getAsInt()) b = x;
                    if (b == null) throw new Fail("100039", "该尺寸格口已满");
                }
                p = inbound(courier(r), b, q.getAsJsonObject("waybill"));
                return map("msgId", p.msgId, "msgType", "INBOUND", "boardNo", b.boardNo, "lockNo", b.lockNo, "deliverRecordId", p.id,
                        "takeCode", enc(p.takeCode, CODE_KEYS[0]), "boxNumber", b.number);
            }
            case "alreadyStore":
                p = inBox(s(q, "billCode"), "opening");
                p.state = "stored";
                p.inboundDate = now();
                notifyPickup(p);
                return true;
            case "cancelInboundValidate":
                p = inBox(s(q, "billCode"), "opening", "stored");
                p.state = "canceled";
                p.courier.boxBalance = cents(p.courier.boxBalance + p.charge);
                p.box.parcel = null;
                return map("msgId", "M" + nextId++, "msgType", "CANCEL");

            // recipients
            case "getTakeQrLink":
                return map("genQrCodeLink", url("/take/" + s(q, "deviceCode") + "?t=" + System.nanoTime()));
            case "getQrCodeExpressInfo": {
                String mobile = wechat.get(s(q, "openId"));
                if (mobile == null) throw new Fail("100060", "请先绑定手机号");
                return userMore(mobile);
            }
            case "getVerifyCode": {
                String text = String.format("%04d", random.nextInt(10000));
                captchas.put(s(q, "uuid"), text);
                return map("base64Code", captcha(text));
            }
            case "sendRegisterSmsCode": {
                String text = captchas.remove(s(q, "uuid"));
                if (text == null || !text.equalsIgnoreCase(s(q, "verifyCode"))) throw new Fail("100030", "图形验证码错误");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(s(q, "mobile"), code);
                send(s(q, "mobile"), "您的验证码为" + code);
                return true;
            }
            case "getExpressListBySms":
                sms(s(q, "receiveMobile"), s(q, "smsVerifyCode"));
                return userMore(s(q, "receiveMobile"));
            case "takeOutByTakeCodeValidate": {
                p = byCode(s(q, "takeCode"), "stored");
                Map<String, Object> m = takeOut(p);
                m.put("msgId", "T" + p.id);
                m.put("msgType", "TAKE_OUT");
                return m;
            }
            case "payForExpireStock": {
                p = inBox(s(q, "billCode"), "stored");
                double fee = fee(p);
                long hours = hours(p);
                if (fee == 0) return map("payType", 0, "amount", "0", "expireTime", 0, "depositTime", hours, "url", "", "orderCode", "");
                Billing.Order order = billing.orders.get(p.feeOrder);
                if (order == null || order.amount != fee) order = billing.open("overdue", p.billCode, fee);
                p.feeOrder = order.code;
                return map("payType", feePayType, "amount", String.format("%.2f", fee), "expireTime", hours - freeHours, "depositTime", hours,
                        "url", url("/pay/" + order.code), "orderCode", order.code);
            }
            case "queryPayStatusOfExpireStock":
            case "queryPayStatusOfFreight":
                return billing.isPaid(s(q, "orderCode"));
            case "operateAfterOpenOrCloseBox": {
                int type = q.get("type").getAsInt();
                JsonObject rec = q.getAsJsonObject("deliverRecordQuery");
                p = rec == null || !rec.has("id") ? null : parcels.get(rec.get("id").getAsLong());
                if (p == null && rec != null) p = find(s(rec, "billCode"), "stored", "taken", "rejected");
                if (p == null) throw new Fail("200009", "快件不存在");
                if (type == 201 && "stored".equals(p.state)) {
                    take(p);
                } else if (type == 106 && "stored".equals(p.state)) {
                    reject(p);
                }
                return true;
            }
            case "takeOutOffline": {
                List<JsonElement> refused = new ArrayList<>();
                for (JsonElement e : d.isJsonArray() ? d.getAsJsonArray() : new JsonArray()) {
                    p = find(e.getAsJsonObject(), "stored");
                    if (p == null) {
                        refused.add(e);
                    } else {
                        p.state = "taken";
                        p.box.parcel = null;
                    }
                }
                return map("list", refused);
            }
            case "rejectSignByTakeCode":
                p = byCode(s(q, "takeCode"), "stored");
                reject(p);
                return p.billCode;
            case "resendPickUpCode": {
                int n = 0;
                for (Parcel x : parcels.values()) {
                    if ("stored".equals(x.state) && x.mobile.equals(s(q, "receiverMobile"))) {
                        notifyPickup(x);
                        n++;
                    }
                }
                if (n == 0) throw new Fail("100048", "该手机号没有待取的快件");
                return true;
            }
            case "queryReceivePreferenceByMobile":
                p = byCode(s(q, "takeCode"), "stored", "taken");
                return map("deviceCode", s(q, "deviceCode"), "receiveType", preferences.getOrDefault(p.mobile, 0));
            case "addReceivePreference":
                preferences.put(byCode(s(q, "takeCode"), "stored", "taken").mobile, q.get("receiveType").getAsInt());
                return true;

            // courier takes parcels back
            case "getParcelForBox": {
                Courier owner = iam.byStaffCode(String.valueOf(s(q, "courierCode")));
                boolean limit = q.has("limitHours") && q.get("limitHours").getAsBoolean();
                String text = s(q, "receiverMobile");
                List<Object> items = new ArrayList<>();
                for (Box b : boxes.values()) {
                    Parcel x = b.parcel;
                    if (x == null || !("stored".equals(x.state) || rejected(x)) || x.courier != owner) continue;
                    if (limit ? !(detained(x) || rejected(x)) : text != null && !text.isEmpty() && !x.mobile.contains(text) && !x.billCode.contains(text)) continue;
                    items.add(map("boxNumber", b.number, "boxType", b.type, "billCode", x.billCode, "receiverMobile", x.mobile,
                            "inboundDate", x.inboundDate, "delay", hours(x) + "小时", "fee", charge[b.type], "rejection", rejected(x),
                            "renewalUse", !rejected(x) && detained(x), "expressCompanyCode", x.company, "delayHours", hours(x),
                            "delayMessage", detained(x) ? "已滞留" + hours(x) + "小时" : ""));
                }
                return map("items", items, "detentionTime", detentionHours);
            }
            case "refundOutbound":
                p = inBox(s(q, "billCode"), "stored", "rejected");
                if (s(q, "courierCode") != null && !p.courier.staffCode.equals(s(q, "courierCode"))) throw new Fail("200011", "非本人投递的快件");
                if ("stored".equals(p.state)) send(p.mobile, "您的快件" + p.billCode + "已由快递员取回，取件码已失效");
                p.state = "returned";
                p.box.parcel = null;
                return takeOut(p);
            case "continueDelivery":
                p = inBox(s(q, "billCode"), "stored");
                if (p.courier.boxBalance < charge[p.box.type]) throw new Fail("100035", "账户余额不足");
                p.courier.boxBalance = cents(p.courier.boxBalance - charge[p.box.type]);
                p.inboundDate = now();
                p.renewals++;
                return true;

            // consumer-sent parcels
            case "getDeviceWechatAppletUrl":
                return map("deviceWechatAppletUrl", url("/applet?deviceCode=" + s(q, "deviceCode")));
            case "getDeviceDeliveryOrderInfo": {
                o = order(s(q, "deliveryCode"), "created", "reserved");
                List<Object> types = new ArrayList<>();
                for (int t = 1; t <= 4; t++)
                    if (count(t) > 0) types.add(map("boxTypeId", t, "boxCount", free(t), "deliveryAmount", freight[t], "boxTypeName", SIZES[t]));
                return map("boxTypeInfoList", types, "sender", o.sender, "receiver", o.receiver);
            }
            case "payForFreight": {
                o = order(s(q, "sendCode"), "created", "reserved");
                release(o);
                int t = q.get("boxType").getAsInt();
                for (Box b : boxes.values()) if (o.box == null && b.free() && b.type == t) o.box = b;
                if (o.box == null) throw new Fail("100039", "该尺寸格口已满");
                o.box.mail = o;
                o.state = "reserved";
                o.payOrder = billing.open("freight", o.sendCode, freight[t]).code;
                return map("boxNum", o.box.number, "url", url("/pay/" + o.payOrder), "orderCode", o.payOrder, "boardNo", o.box.boardNo, "lockNo", o.box.lockNo);
            }
            case "inboundDeviceDeliveryOrder":
                o = order(s(q, "deliveryCode"), "reserved");
                if (!billing.isPaid(o.payOrder)) throw new Fail("300203", "运费未支付");
                o.state = "inbound";
                o.orderNo = "O" + nextId++;
                o.sendOrderNo = "W" + (700000000L + nextId++);
                return true;
            case "cancelDeviceDeliveryOrder": {
                o = order(s(q, "deliveryCode"), "reserved", "inbound");
                release(o);
                o.state = "canceled";
                Billing.Order order = billing.orders.get(o.payOrder);
                order.refunded = order.paid;
                order.closed = true;
                return true;
            }
            case "refundOfFreight": {
                Billing.Order order = billing.orders.get(s(q, "orderCode"));
                if (order == null) throw new Fail("300205", "支付订单不存在");
                order.refunded = order.paid;
                order.closed = true;
                release(order(order.ref, "created", "reserved", "inbound"));
                return true;
            }
            case "updateDeviceDeliveryOrder":
                order(s(q, "deliveryCode"), "created", "reserved", "inbound", "canceled").cancelReason = s(q, "cancelReason");
                return true;
            case "listReceive": {
                List<Object> list = new ArrayList<>();
                for (MailOrder x : mail.values()) {
                    if (!"inbound".equals(x.state)) continue;
                    list.add(map("orderNo", x.orderNo, "sendOrderNo", x.sendOrderNo, "sendCode", x.sendCode, "boxNo", x.box.number,
                            "boardNo", x.box.boardNo, "lockNo", x.box.lockNo, "senderName", x.sender.get("name"), "senderMobile", x.sender.get("mobile"),
                            "senderCity", x.sender.get("city"), "receiverCity", x.receiver.get("city")));
                }
                return map("list", list);
            }
            case "validateSendOrderReject":
                return !"rejected".equals(order(s(q, "sendCode"), "inbound", "collected", "rejected").state);
            case "operateAfterOpenOrCloseBoxLogin": {
                c = courier(r);
                JsonObject rec = q.getAsJsonObject("deliverRecordQuery");
                o = null;
                boolean rejecting = q.get("type").getAsInt() == 106;
                for (MailOrder x : mail.values())
                    if (("inbound".equals(x.state) || rejecting && "collected".equals(x.state)) && (x.sendCode.equals(s(rec, "sendCode")) || x.sendOrderNo.equals(s(rec, "billCode")) || x.orderNo.equals(s(rec, "billCode")))) o = x;
                if (o == null) throw new Fail("300204", "订单不存在或已处理");
                o.collector = c.phone;
                o.state = rejecting ? "rejected" : "collected";
                if ("rejected".equals(o.state)) {
                    o.rejectReason = s(rec, "rejectReason");
                    send(String.valueOf(o.sender.get("mobile")), "您的寄件已被快递员拒收：" + o.rejectReason);
                }
                // a rejected parcel goes back into its box for the sender
                o.box.mail = rejecting ? o : null;
                return true;
            }
            default:
                throw new Fail("400", "unknown operation " + op);
        }
    }

    /** The phone of mobile opened the home QR link in WeChat: its open id is bound to the mobile and the cabinet is told to list its parcels. */
    private byte[] takeByWechat(String mobile) {
        // The open id here is "wx" followed by the mobile, for example wx13700000001. WeChat
        // itself issues an opaque open id for each user and app, and that id does not carry the
        // phone number.
        wechat.put("wx" + mobile, mobile);
        socket.accept(GSON.toJson(map("action", "TAKE_BY_QR_CODE", "openId", "wx" + mobile)));
        return ("WeChat wx" + mobile + " bound to " + mobile + "; the cabinet lists its parcels").getBytes(StandardCharsets.UTF_8);
    }

    /** The phone of mobile filled in the send-order form the order QR opens (fields name, city, address, toName, toMobile, toCity, toAddress): a mail order is made and its send code sent to the phone. */
    private byte[] orderByWechat(String mobile, Map<String, String> form) {
        if (form.get("toMobile") == null) return "the order needs the receiver's mobile: add &toMobile=... (and toName, toCity, toAddress) to the link".getBytes(StandardCharsets.UTF_8);
        String code;
        do {
            code = "S" + (1000000 + random.nextInt(9000000));
        } while (mail.containsKey(code));
        addMailOrder(code, map("name", form.getOrDefault("name", mobile), "mobile", mobile, "city", form.getOrDefault("city", ""), "address", form.getOrDefault("address", "")),
                map("name", form.getOrDefault("toName", form.get("toMobile")), "mobile", form.get("toMobile"), "city", form.getOrDefault("toCity", ""), "address", form.getOrDefault("toAddress", "")));
        send(mobile, "您的寄件订单已创建，寄件码" + code);
        return ("order made, send code " + code).getBytes(StandardCharsets.UTF_8);
    }

    private Parcel inbound(Courier c, Box b, JsonObject w) {
        String bill = s(w, "billCode");
        if (intercepted.contains(bill)) throw new Fail("100042", "该件已被拦截，不能入柜");
        if (find(bill, "opening", "stored", "rejected") != null) throw new Fail("100036", "该运单已在柜中");
        if (c.boxBalance < charge[b.type]) throw new Fail("100035", "账户余额不足");
        c.boxBalance = cents(c.boxBalance - charge[b.type]);
        Parcel p = new Parcel();
        p.id = nextId++;
        p.msgId = "M" + p.id;
        p.billCode = bill;
        p.company = s(w, "expressCompanyCode");
        p.mobile = s(w, "receiverMobile");
        p.name = s(w, "receiverName");
        p.courier = c;
        p.box = b;
        p.charge = charge[b.type];
        p.inboundDate = now();
        do {
            p.takeCode = String.format("%08d", random.nextInt(100000000));
        } while (codeInUse(p.takeCode));
        b.parcel = p;
        parcels.put(p.id, p);
        return p;
    }

    /** The recipient took the parcel out: the box is free again; refused while an overdue fee that must be paid first is owed. */
    private void take(Parcel p) {
        if (feePayType == 2 && fee(p) > 0) throw new Fail("200010", "超期费未支付");
        p.state = "taken";
        p.box.parcel = null;
    }

    private void notifyPickup(Parcel p) {
        send(p.mobile, "您的快件" + p.billCode + "已存入" + config.get("deviceName") + " " + p.box.number + "格口，取件码" + p.takeCode);
    }

    private void reject(Parcel p) {
        p.state = "rejected";
        send(p.courier.phone, "快件" + p.billCode + "已被收件人拒收，请到" + p.box.number + "格口取回");
    }

    private void send(String mobile, String text) {
        messages.add(map("mobile", mobile, "text", text, "time", now()));
    }

    private Object report(String op, JsonElement d) {
        reports.add(map("op", op, "data", d));
        return true;
    }

    private Map<String, Object> userMore(String mobile) {
        List<Object> list = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Parcel x : parcels.values())
            if ("stored".equals(x.state) && mobile.equals(x.mobile))
                list.add(map("testAddress", config.get("deviceAddress") + " " + x.box.number, "inboundTime", f.format(new Date(x.inboundDate)),
                        "billCode", x.billCode, "expressCompanyCode", x.company, "takeCode", x.takeCode));
        if (list.isEmpty()) throw new Fail("300101", "没有待取的快件");
        return map("expressInfos", list);
    }

    private Map<String, Object> takeOut(Parcel p) {
        return map("boardNo", p.box.boardNo, "lockNo", p.box.lockNo, "courierName", p.courier.name, "courierPhone", p.courier.phone,
                "enterType", "returned".equals(p.state) ? 1 : 0, "billCode", p.billCode, "deliverRecordId", p.id, "boxNumber", p.box.number, "depotCode", config.get("depotCode"),
                "deviceCode", deviceNumber(), "expressCompanyCode", p.company, "fee", fee(p));
    }

    private void release(MailOrder o) {
        if (o.box != null) o.box.mail = null;
        o.box = null;
        if ("reserved".equals(o.state) || "inbound".equals(o.state)) o.state = "created";
    }

    private MailOrder order(String code, String... states) {
        MailOrder o = code == null ? null : mail.get(code);
        if (o == null) throw new Fail("300201", "寄件码不存在");
        if (!List.of(states).contains(o.state)) throw new Fail("300202", "订单状态为" + o.state);
        return o;
    }

    /** The parcel with this take code (sent plain or encrypted with one of the app's keys) in one of the states. */
    private Parcel byCode(String code, String... states) {
        for (Parcel x : parcels.values()) {
            if (!List.of(states).contains(x.state) || code == null) continue;
            if (code.equals(x.takeCode)) return x;
            for (String key : CODE_KEYS) if (code.equals(enc(x.takeCode, key))) return x;
        }
        throw new Fail("200004", "取件码错误或已失效");
    }

    private boolean codeInUse(String takeCode) {
        for (Parcel x : parcels.values()) if (x.box.parcel == x && x.takeCode.equals(takeCode)) return true;
        return false;
    }

    private Parcel find(JsonObject offline, String state) {
        try {
            return byCode(s(offline, "takeCode"), state);
        } catch (Fail f) {
            return null;
        }
    }

    private Parcel find(String billCode, String... states) {
        for (Parcel x : parcels.values()) if (x.billCode.equals(billCode) && List.of(states).contains(x.state)) return x;
        return null;
    }

    private Parcel inBox(String billCode, String... states) {
        Parcel p = find(billCode, states);
        if (p == null) throw new Fail("200008", "快件不存在或状态不符");
        return p;
    }

    private boolean rejected(Parcel p) {
        return "rejected".equals(p.state);
    }

    private boolean detained(Parcel p) {
        return "stored".equals(p.state) && hours(p) >= detentionHours;
    }

    private static long hours(Parcel p) {
        return (now() - p.inboundDate) / 3600000;
    }

    /** The overdue fee still owed: feePerDay for each started day past freeHours, nothing once paid. */
    private double fee(Parcel p) {
        long over = hours(p) - freeHours;
        return over <= 0 || billing.isPaid(p.feeOrder) ? 0 : feePerDay * (over / 24 + 1);
    }

    /** Money to the cent, as the gateway keeps it. */
    private static double cents(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    private int count(int type) {
        int n = 0;
        for (Box b : boxes.values()) if (b.type == type) n++;
        return n;
    }

    /** Free boxes of a type, all types for 0. */
    private int free(int type) {
        int n = 0;
        for (Box b : boxes.values()) if (b.free() && (type == 0 || b.type == type)) n++;
        return n;
    }

    private Courier courier(Req r) {
        Courier c = who(r);
        if (c == null) throw new Fail(r.header("X-Token") == null && r.header("x-iam-token") != null ? "S217" : "S205", "登录已失效，请重新登录");
        return c;
    }

    private Courier who(Req r) {
        String t = r.header("X-Token");
        return iam.courier(t != null ? t : r.header("x-iam-token"));
    }

    private void sms(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) throw new Fail("100031", "短信验证码错误");
        smsCodes.remove(mobile);
    }

    private static String s(JsonObject o, String key) {
        return o == null ? null : str(o, key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String enc(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of the QR code of the text: the mini-program code a sender scans to make an order at this cabinet. */
    private static byte[] qr(String text) throws Exception {
        // A plain QR code of a link back to this server is drawn with ZXing in place of a code
        // issued by WeChat. A phone that opens the link with an X-Phone header reaches
        // orderByWechat.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A PNG placeholder for a company's icon: a tile in a colour of its own, framed. */
    private static byte[] icon(String name) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(name.hashCode() & 0x7F7F7F));
        g.fillRect(0, 0, 96, 96);
        g.setColor(java.awt.Color.WHITE);
        g.drawRect(8, 8, 79, 79);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A PNG of the digits drawn as seven-segment figures, Base64. */
    private static String captcha(String digits) throws Exception {
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] segs = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};
        BufferedImage img = new BufferedImage(20 * digits.length() + 8, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int i = 0; i < digits.length(); i++)
            for (int s = 0; s < 7; s++)
                if ((masks[digits.charAt(i) - '0'] >> s & 1) != 0) g.fillRect(6 + 20 * i + segs[s][0], 4 + segs[s][1], segs[s][2], segs[s][3]);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
