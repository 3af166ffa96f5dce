// Endpoints of the stub API server, grouped by area; each answer is built from State and each change lands there.
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class Handlers {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Handlers() {
    }

    static void register(StubServer s) {
        // login
        s.route("/driver_api/login/sendCode", Handlers::sendCode);
        s.route("/driver_api/login/ThirdLand", Handlers::thirdLand);
        // driver
        s.route("/driver_api/driver/getDriverInfo", Handlers::getDriverInfo);
        s.route("/driver_api/driver/listenOrderSetting", ListenGuideHandlers::listenOrderSetting);
        s.route("/driver_api/driver/listenOrder", ListenGuideHandlers::listenOrder);
        s.route("/driver_api/iteration/guide", ListenGuideHandlers::guide);
        s.route("/driver_api/order/over", ListenGuideHandlers::orderOver);
        s.route("/driver_api/api/driver/getTalkList", TalkHandlers::talkList);
        s.route("/driver_api/api/driver/friendList", TalkHandlers::friendList);
        s.route("/driver_api/api/driver/isFriend", TalkHandlers::isFriend);
        s.route("/driver_api/driver/isFriend", TalkHandlers::isFriend);
        s.route("/driver_api/driver/addFriend", TalkHandlers::addFriend);
        s.route("/driver_api/driver/agreeFriendApply", TalkHandlers::agreeFriendApply);
        s.route("/driver_api/driver/inTalkRom", TalkHandlers::inTalkRoom);
        s.route("/driver_api/driver/xinTalkRom", TalkHandlers::xinTalkRoom);
        s.route("/driver_api/driver/outTalkRom", TalkHandlers::outTalkRoom);
        s.route("/driver_api/driver/speak", TalkHandlers::speak);
        // site
        s.route("/driver_api/site/get_ads", Handlers::getAds);
        s.route("/driver_api/site/remainingTime", CallHandlers::remainingTime);
        s.route("/driver_api/site/leaveCliendIds_driver", CallHandlers::leaveClientIds);
        s.route("/driver_api/site/joinCliendIds_driver", CallHandlers::joinClientIds);
        // order
        s.route("/driver_api/order/phone_log", Handlers::phoneLog);
        s.route("/push/poll", OrderHandlers::pushPoll);
        s.route("/push/send", OrderHandlers::pushSend);
        s.route("/driver_api/order/is_carry", OrderHandlers::isCarry);
        s.route("/driver_api/order/get_ungrap_order_info", OrderHandlers::ungrapOrderInfo);
        s.route("/driver_api/fride/get_free_ride_order", OrderHandlers::freeRideOrder);
        s.route("/driver_api/order/grab_order", OrderHandlers::grabOrder);
        s.route("/driver_api/fride/grap_free_ride", OrderHandlers::grabFreeRide);
        s.route("/driver_api/order/get_new_order_list", OrderHandlers::newOrderList);
        s.route("/driver_api/order/get_express_order_list", OrderHandlers::expressList);
        s.route("/driver_api/order/get_tobepaid_order_list", OrderHandlers::toBePaidList);
        s.route("/driver_api/order/get_finish_order_list", OrderHandlers::finishList);
        s.route("/driver_api/order/get_cancel_order_list", OrderHandlers::cancelList);
        s.route("/user_api/porder/get_order_list", OrderHandlers::placedErrands);
        s.route("/user_api/porder/insert_order", ErrandHandlers::insertOrder);
        s.route("/user_api/porder/order_info", ErrandHandlers::orderInfo);
        s.route("/user_api/porder/get_push", ChatHandlers::getPush);
        s.route("/user_api/porder/push_and_insert", ChatHandlers::pushAndInsert);
        s.route("/user_api/porder/set_qusong_order", ErrandHandlers::setQusongOrder);
        s.route("/user_api/porder/turn_buy_down", ErrandHandlers::turnBuyDown);
        s.route("/user_api/porder/confirm_buy_price", ErrandHandlers::confirmBuyPrice);
        s.route("/user_api/porder/cancelOrder", ErrandHandlers::cancelOrder);
        s.route("/user_api/porder/order_discounts_price", ErrandHandlers::orderDiscountsPrice);
        s.route("/user_api/porder/user_to_star", ErrandHandlers::userToStar);
        s.route("/driver_api/driver/driver_evaluation", OrderHandlers::driverEvaluation);
        s.route("/driver_api/driver/rank_list", OrderHandlers::rankList);
        s.route("/driver_api/iteration/messageList", MainHandlers::messageList);
        s.route("/driver_api/iteration/message_list", MessageHandlers::messageList);
        s.route("/driver_api/iteration/message_read", MessageHandlers::read);
        s.route("/driver_api/iteration/read_message", MessageHandlers::read);
        s.route("/driver_api/iteration/message_all_read", MessageHandlers::allRead);
        s.route("/driver_api/driver/messageList", MessageHandlers::driverMessageList);
        s.route("/driver_api/site/scan_discount", MainHandlers::scanDiscount);
        s.route("/driver_api/site/scan_discount_list", MainHandlers::scanDiscountList);
        s.route("/driver_api/driver/earningItem", MoneyHandlers::earningItem);
        s.route("/driver_api/driver/with_ecord", MoneyHandlers::withdrawals);
        s.route("/driver_api/driver/application_ecord", MoneyHandlers::withdrawWechat);
        s.route("/driver_api/driver/application_ecord_alipay", MoneyHandlers::withdrawAlipay);
        s.route("/driver_api/driver/myBonus", MoneyHandlers::myBonus);
        s.route("/driver_api/driver/del_myBonus", MoneyHandlers::deleteBonus);
        s.route("/user_api/order/activity", MoneyHandlers::activities);
        s.route("/user_api/order/activity_details", MoneyHandlers::activityDetails);
        s.route("/driver_api/driver/get_discount", MoneyHandlers::getDiscount);
        s.route("/driver_api/driver/get_poster", MoneyHandlers::poster);
        s.route("/driver_api/driver/invite", MoneyHandlers::invite);
        s.route("/driver_api/driver/cash_center", MoneyHandlers::cashCenter);
        s.route("/driver_api/driver/cash_ecord", MoneyHandlers::cashRebate);
        s.route("/driver_api/order/processing", HomeHandlers::processing);
        s.route("/driver_api/iteration/is_carry", HomeHandlers::isCarry);
        s.route("/driver_api/order/get_order_detail", ChatHandlers::orderDetail);
        s.route("/driver_api/fride/get_free_order_detail", ChatHandlers::freeOrderDetail);
        s.route("/driver_api/site/get_push", ChatHandlers::getPush);
        s.route("/driver_api/order/coil", ChatHandlers::coil);
        s.route("/driver_api/site/push_and_insert", ChatHandlers::pushAndInsert);
        s.route("/driver_api/site/upload_file", DiscoverHandlers::upload);
        s.route("/driver_api/order/send_consult_price", ChatHandlers::sendConsultPrice);
        s.route("/user_api/order/pick_up_passengers", ChatHandlers::pickUpPassengers);
        s.route("/driver_api/order/arrive_the_user", ChatHandlers::arriveTheUser);
        s.route("/driver_api/order/confirm_user_aboard", ChatHandlers::confirmUserAboard);
        s.route("/driver_api/order/arrive_the_destination", ChatHandlers::arriveTheDestination);
        s.route("/driver_api/fride/go_to_passenger", ChatHandlers::friGoToPassenger);
        s.route("/driver_api/fride/confirm_user_aboard", ChatHandlers::friConfirmUserAboard);
        s.route("/driver_api/fride/arrive_the_destination", ChatHandlers::friArriveTheDestination);
        s.route("/driver_api/fride/send_pay", ChatHandlers::friSendPay);
        s.route("/user_api/order/driver_additional", ChatHandlers::driverAdditional);
        s.route("/driver_api/order/send_buy_price", ChatHandlers::sendBuyPrice);
        s.route("/user_api/order/pick_buy_passengers", ChatHandlers::pickBuyPassengers);
        s.route("/driver_api/order/pt_arrive_destination", ChatHandlers::ptArriveDestination);
        s.route("/driver_api/order/pt_order_finish", ChatHandlers::ptOrderFinish);
        s.route("/driver_api/order/driver_cancel", ChatHandlers::driverCancel);
        s.route("/driver_api/order/cancel_order", ChatHandlers::cancelOrder);
        s.route("/user_api/order/kick_out", ChatHandlers::kickOut);
        s.route("/driver_api/order/active_red_envelope", ChatHandlers::activeRedEnvelope);
        s.route("/driver_api/order/get_red_details", ChatHandlers::redDetails);
        s.route("/driver_api/order/receive_red_envelope", ChatHandlers::receiveRedEnvelope);
        s.route("/driver_api/driver/updateDriverInfo", ProfileHandlers::updateDriverInfo);
        s.route("/driver_api/driver/updateDriverSex", ProfileHandlers::updateDriverSex);
        s.route("/driver_api/driver/life_certification", ProfileHandlers::lifeCertification);
        s.route("/driver_api/driver/label", ProfileHandlers::label);
        s.route("/driver_api/site/getRegion", ProfileHandlers::getRegion);
        s.route("/driver_api/driver/confirmArea", ProfileHandlers::confirmArea);
        s.route("/driver_api/driver/updateExamine", ProfileHandlers::updateExamine);
        s.route("/driver_api/driver/updateStore", ProfileHandlers::updateExamine);
        s.route("/driver_api/driver/getDriverCheckInfo", ProfileHandlers::getDriverCheckInfo);
        s.route("/driver_api/iteration/schedule", CourseHandlers::schedule);
        s.route("/driver_api/iteration/course_cdetails", CourseHandlers::courseDetails);
        s.route("/driver_api/iteration/down_cdetails_progress", CourseHandlers::saveProgress);
        s.route("/driver_api/iteration/down_cdetails", CourseHandlers::saveTime);
        s.route("/driver_api/iteration/my_study", CourseHandlers::myStudy);
        s.route("/driver_api/site/get_version", CourseHandlers::getVersion);
        s.route("/driver_api/site/download_app", CourseHandlers::download);
        s.route("/driver_api/order/product_feedback", CourseHandlers::productFeedback);
        s.route("/driver_api/iteration/want", CourseHandlers::want);
        s.route("/driver_api/site/module_switch", ChannelHandlers::moduleSwitch);
        s.route("/driver_api/Intercom/lists", ChannelHandlers::lists);
        s.route("/driver_api/Intercom/in_channel", ChannelHandlers::inChannelSwitch);
        s.route("/driver_api/Intercom/inChannel", ChannelHandlers::enterRoom);
        s.route("/driver_api/Intercom/is_create", ChannelHandlers::isCreate);
        s.route("/driver_api/Intercom/create_channel", ChannelHandlers::createChannel);
        s.route("/driver_api/Intercom/search", ChannelHandlers::search);
        s.route("/driver_api/Intercom/channel_details", ChannelHandlers::details);
        s.route("/driver_api/Intercom/join_channel", ChannelHandlers::join);
        s.route("/driver_api/Intercom/my_channel", ChannelHandlers::myChannels);
        s.route("/driver_api/Intercom/driver_list_d", ChannelHandlers::driverListD);
        s.route("/driver_api/Intercom/review_driver", ChannelHandlers::reviewDriver);
        s.route("/driver_api/Intercom/review_channel", ChannelHandlers::reviewChannel);
        s.route("/driver_api/Intercom/pending_red_rdot", ChannelHandlers::pendingRedDot);
        s.route("/driver_api/Intercom/driver_details", ChannelHandlers::driverDetails);
        s.route("/driver_api/Intercom/channel_user", ChannelHandlers::channelUser);
        s.route("/driver_api/Intercom/driver_del", ChannelHandlers::driverDel);
        s.route("/driver_api/Intercom/exit_channel", ChannelHandlers::exitChannel);
        s.route("/driver_api/Intercom/mute", ChannelHandlers::mute);
        s.route("/driver_api/Intercom/listening_settings", ChannelHandlers::listeningSettings);
        s.route("/driver_api/Intercom/driver_list", ChannelHandlers::driverList);
        s.route("/driver_api/Intercom/add_user", ChannelHandlers::addUser);
        s.route("/driver_api/Intercom/qr_code", ChannelHandlers::qrCode);
        s.route("/user_api/find/headline", DiscoverHandlers::headlines);
        s.route("/user_api/find/attractions", DiscoverHandlers::attractions);
        s.route("/user_api/find/xheadline", DiscoverHandlers::headline);
        s.route("/user_api/find/xattractions", DiscoverHandlers::attraction);
        s.route("/user_api/find/dheadline", DiscoverHandlers::likeHeadline);
        s.route("/user_api/find/dattractions", DiscoverHandlers::likeAttraction);
        s.route("/user_api/find/pheadline", DiscoverHandlers::commentHeadline);
        s.route("/user_api/find/pattractions", DiscoverHandlers::commentAttraction);
        s.route("/user_api/find/lcounty_circle", DiscoverHandlers::circle);
        s.route("/user_api/find/county_circle", DiscoverHandlers::publish);
        s.route("/user_api/find/dcounty_circle", DiscoverHandlers::likePost);
        s.route("/user_api/find/del_county_circle", DiscoverHandlers::deletePost);
        s.route("/user_api/find/pcounty_circle", DiscoverHandlers::commentPost);
        // the map services' host (amap.rest)
        s.route("/v3/geocode/regeo", PlaceHandlers::regeo);
        s.route("/v3/place/text", PlaceHandlers::search);
    }

    // ---- login

    static JsonObject sendCode(StubServer.Request req, State state) {
        String phone = req.get("phone");
        if (phone == null || phone.isEmpty()) {
            return fail(FAIL, "phone missing");
        }
        state.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok("code sent", JsonNull.INSTANCE);
    }

    /** Checks the SMS code, then signs in the driver with that phone (made if unknown) under a new token. */
    static JsonObject thirdLand(StubServer.Request req, State state) {
        String phone = req.get("phone");
        String code = req.get("code");
        if (phone == null || code == null || !code.equals(state.smsCodes.get(phone))) {
            return fail(FAIL, "wrong code");
        }
        state.smsCodes.remove(phone);
        JsonObject driver = state.driverBy("phone", phone);
        if (driver == null) {
            driver = new JsonObject();
            driver.addProperty("id", nextDriverId(state));
            driver.addProperty("phone", phone);
            driver.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
            driver.addProperty("name", req.get("name") != null ? req.get("name") : phone);
            driver.addProperty("headimg", req.get("headimg") != null ? req.get("headimg") : "");
            driver.addProperty("status", 0);
            putIfGiven(driver, "type", req.get("type")); // the app's sign-in sends its business type: 1, driver
            state.drivers.add(driver);
        }
        putIfGiven(driver, "third_id", req.get("id"));
        putIfGiven(driver, "third_class", req.get("class"));
        driver.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return ok("login ok", answered(driver));
    }

    private static int nextDriverId(State state) {
        int max = 0;
        for (JsonObject d : state.drivers) {
            String id = State.str(d, "id");
            if (id != null && id.matches("\\d+")) {
                max = Math.max(max, Integer.parseInt(id));
            }
        }
        return max + 1;
    }

    private static void putIfGiven(JsonObject o, String name, String value) {
        if (value != null) {
            o.addProperty(name, value);
        }
    }

    // ---- driver

    static JsonObject getDriverInfo(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        return ok("ok", answered(driver));
    }

    /** The driver as answered: labels never set are blank, as /driver/label keeps them. */
    private static JsonObject answered(JsonObject driver) {
        JsonObject copy = driver.deepCopy();
        for (String label : new String[]{"label1", "label2", "label3"}) {
            if (State.str(copy, label) == null) {
                copy.addProperty(label, "");
            }
        }
        return copy;
    }

    // ---- site

    /** The first ad whose type and aid match the request's. */
    static JsonObject getAds(StubServer.Request req, State state) {
        for (JsonObject ad : state.ads) {
            if (same(ad, req, "type") && same(ad, req, "aid")) {
                return ok("ok", ad.deepCopy());
            }
        }
        JsonObject answer = fail(FAIL, "no ad");
        // The splash reads data.picture whatever the code, so the failure carries an empty object.
        answer.add("data", new JsonObject());
        return answer;
    }

    private static boolean same(JsonObject o, StubServer.Request req, String name) {
        String value = State.str(o, name);
        return value != null && value.equals(req.get(name));
    }

    // ---- order

    static JsonObject phoneLog(StubServer.Request req, State state) {
        Map<String, String> log = new HashMap<>(req.fields);
        for (Map.Entry<String, StubServer.Upload> file : req.files.entrySet()) {
            log.put(file.getKey(), file.getValue().fileName);
        }
        state.phoneLogs.add(log);
        return ok("recorded", JsonNull.INSTANCE);
    }
}
