// Stand-in for the app's backend server: one HTTP server on 127.0.0.1 that keeps its state in
// memory and computes each answer from the requests. The app finds it through the system property
// `app.server`, which start() sets.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class BackendServer {

    /** One request as the server got it. */
    data class Received(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    /** One answer: its data, or an error code with its message. */
    class Answer(val data: Any?, val errorCode: Int = 0, val errorMessage: String = "")

    val requests = CopyOnWriteArrayList<Received>()

    /** The events the app reported, each as its name followed by its values. */
    val events = CopyOnWriteArrayList<List<String>>()

    /** The review switch: 1 puts the app in review. */
    @Volatile
    var reviewState = 0

    /** How many video slides come between two interstitials. */
    @Volatile
    var videoPageSum = 5

    /** The partner's standing, which the partner page reads and a withdrawal changes. */
    @Volatile
    var partnerLevel = 0
    @Volatile
    var partnerFriends = 0
    @Volatile
    var partnerActiveDays = 0
    @Volatile
    var partnerActivePoints = 0
    @Volatile
    var partnerBalance = 0.0
    @Volatile
    var inviteCode = "A1B2C3"

    /** The signed-in user, known by their token: a member once they have signed in with WeChat. */
    @Volatile
    var userToken = ""
    @Volatile
    var userName = "用户"
    @Volatile
    var userHeadImg = ""
    @Volatile
    var userMember = 0

    /** The user's coins, which rewards raise. */
    @Volatile
    var coins = 0

    /** The red-packet balance, in yuan, which rewards raise. */
    @Volatile
    var redPacket = 0.0

    /** The bottom tabs: names and routes. */
    @Volatile
    var tabs = listOf("视频" to "/module_ks_video/index?type=0", "任务" to "/module_task/index", "合伙人" to "/module_partner/index")

    /** The tasks: id to coins and whether claimable (1), waiting (0) or done (2). */
    val taskStatus = java.util.concurrent.ConcurrentHashMap(mapOf(1 to 1, 2 to 0, 3 to 1))
    private val taskCoins = mapOf(1 to 100, 2 to 200, 3 to 300)

    /** The treasure box: its cooldown in seconds, today's limit and count, and when it was last opened. */
    @Volatile
    var boxCooldown = 600L
    @Volatile
    var boxTimesADay = 10
    @Volatile
    var boxReceivedToday = 0
    @Volatile
    var boxOpenedAt = 0L
    private val boxCoin = 50

    /** The red-packet circle's reward: coins alone, and coins with red packet (in fen). */
    private val circleCoin = 20
    private val circleRedPacket = 30

    private fun boxLeft() = maxOf(0L, boxOpenedAt / 1000 + boxCooldown - System.currentTimeMillis() / 1000)

    private fun reward(taskId: Int, coin: Int, redPacketFen: Int, all: Boolean): Answer {
        coins += coin
        if (all) redPacket += redPacketFen / 100.0
        return Answer(mapOf("task_id" to taskId, "coin" to coin, "red_packet" to if (all) redPacketFen else 0, "max_coin" to coin))
    }

    /** The notifications sent and not yet claimed: each showing's id to its coins. */
    val notifications = java.util.concurrent.ConcurrentHashMap<Int, Int>()

    /** The lucky bags whose coins were sent. */
    val sentDialogs = CopyOnWriteArrayList<Int>()

    /** The default search words. */
    @Volatile
    var searchWords = listOf("走路赚钱", "每日任务")

    /** The partner's bonus a day: each friend brings the rate of the partner's level. */
    private fun dailyBonus() = partnerFriends * listOf(0.0, 0.1, 0.2, 0.3)[partnerLevel.coerceIn(0, 3)]

    /** This week's days, Monday first, each with its predicted bonus. */
    private fun bonusPrediction(): Map<String, Any> {
        val monday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY)
        val days = (0L until 7L).map { mapOf("date" to monday.plusDays(it).toString(), "amount" to yuan(dailyBonus())) }
        return mapOf("list" to days, "total" to yuan(dailyBonus() * 7))
    }

    /** A sum in yuan as a server sends money: rounded to cents. */
    private fun yuan(amount: Double) = Math.round(amount * 100) / 100.0

    private val gson = Gson()
    private val routes = mutableMapOf<String, (JsonObject) -> Answer>()
    private var server: HttpServer? = null

    /** The headers of the request being answered; the server answers one request at a time. */
    @Volatile
    private var currentHeaders: Map<String, String> = emptyMap()

    /** The base URL, once started. */
    var url = ""
        private set

    init {
        routes["common/huawei/switchStatus"] = { Answer(mapOf("state" to reviewState)) }
        routes["video/slide_config"] = { Answer(mapOf("page_sum" to videoPageSum)) }
        routes["partner/info"] = {
            Answer(mapOf("level" to partnerLevel, "friends_count" to partnerFriends, "this_week_bonus" to yuan(dailyBonus() * 7),
                "bonus_balance" to yuan(partnerBalance), "continuation_active_days" to partnerActiveDays,
                "active_points" to partnerActivePoints))
        }
        routes["partner/bonus_prediction"] = { Answer(bonusPrediction()) }
        routes["partner/invite_url"] = { Answer("${url}invite?code=$inviteCode") }
        routes["partner/withdraw"] = { body ->
            val amount = body.get("amount")?.asInt ?: 0
            // The amount comes in cents; it can't be more than the balance, nor nothing.
            if (amount <= 0 || amount > Math.round(partnerBalance * 100)) {
                Answer(null, 1, "可提现余额不足")
            } else {
                partnerBalance -= amount / 100.0
                Answer(null)
            }
        }
        routes["user/info"] = {
            if (userToken.isEmpty() || currentHeaders["token"] != userToken) Answer(null, 401, "未登录")
            else Answer(mapOf("user_name" to userName, "head_img" to userHeadImg, "inviteCode" to inviteCode, "member" to userMember))
        }
        routes["search/default_words"] = { Answer(mapOf("searchDefaultList" to searchWords)) }
        routes["walk/strategy_dialog/send_ci"] = { body ->
            val id = body.get("dialog_id").asInt
            // Each lucky bag gives its coins once.
            if (id in sentDialogs) Answer(null, 2, "已经领取过了")
            else {
                sentDialogs.add(id)
                coins += body.get("coin").asInt
                Answer(null)
            }
        }
        routes["main/tabs"] = { Answer(tabs.map { mapOf("name" to it.first, "path" to it.second) }) }
        routes["task/list"] = {
            Answer(taskStatus.toSortedMap().map { (id, status) ->
                mapOf("task_id" to id, "title" to "任务$id", "coin" to taskCoins[id], "red_packet" to taskCoins[id], "max_coin" to taskCoins[id]!! * 2, "button_status" to status)
            })
        }
        routes["task/receive"] = { body ->
            val id = body.get("task_id").asInt
            if (taskStatus[id] != 1) Answer(null, 3, "任务未完成")
            else {
                taskStatus[id] = 2
                reward(id, taskCoins[id]!!, taskCoins[id]!!, body.get("is_all").asBoolean)
            }
        }
        routes["notify/receive"] = { body ->
            // A notification's coins are given once: a claimed or unknown one is refused.
            val coin = notifications.remove(body.get("notify_show_id").asInt)
            if (coin == null) Answer(null, 5, "奖励已领取")
            else {
                coins += coin
                Answer(mapOf("coin" to coin))
            }
        }
        routes["user/active_day"] = { Answer(mapOf("activeDay" to partnerActiveDays)) }
        routes["user/coin_info"] = { Answer(mapOf("coin" to coins, "money" to yuan(coins / 10000.0))) }
        routes["user/redpacket_info"] = { Answer(mapOf("money" to yuan(redPacket))) }
        routes["box/info"] = {
            Answer(mapOf("cd_time" to boxLeft(), "can_receive_times" to boxTimesADay, "today_received_times" to boxReceivedToday, "max_coin" to boxCoin))
        }
        routes["box/receive"] = {
            if (boxLeft() > 0 || boxReceivedToday >= boxTimesADay) Answer(null, 4, "宝箱还未打开")
            else {
                boxReceivedToday++
                boxOpenedAt = System.currentTimeMillis()
                coins += boxCoin
                Answer(mapOf("coin" to boxCoin, "cd_time" to boxCooldown))
            }
        }
        routes["circle/reward"] = { Answer(mapOf("task_id" to 0, "coin" to circleCoin, "red_packet" to circleRedPacket, "max_coin" to circleCoin)) }
        routes["circle/receive"] = { body -> reward(0, circleCoin, circleRedPacket, body.get("is_all").asBoolean) }
        routes["event/report"] = { body ->
            events.add(listOf(body.get("event").asString) + body.getAsJsonArray("values").map { it.asString })
            Answer(null)
        }
    }

    /** Starts on a free port and points the app at it; answers the base URL. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        url = "http://127.0.0.1:${http.address.port}/"
        System.setProperty("app.server", url)
        return url
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val headers = exchange.requestHeaders.mapValues { it.value.joinToString(",") }.mapKeys { it.key.lowercase() }
        requests.add(Received(exchange.requestMethod, path, headers, body))
        currentHeaders = headers
        val route = routes[path]
        if (path.endsWith(".png")) {
            // An image: a small one in a colour of its own, made from its path.
            respondBytes(exchange, "image/png", png(path.hashCode()))
            return
        }
        if (route == null) {
            // Any other address is a web page: a plain one that names its path.
            respond(exchange, 200, "text/html", "<html><body>$path</body></html>")
            return
        }
        val json = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: JsonObject()
        val answer = route(json)
        val text = gson.toJson(mapOf("error_code" to answer.errorCode, "error_message" to answer.errorMessage, "data" to answer.data))
        respond(exchange, 200, "application/json", text)
    }

    private fun respond(exchange: HttpExchange, status: Int, type: String, text: String) {
        respondBytes(exchange, "$type; charset=utf-8", text.toByteArray(Charsets.UTF_8), status)
    }

    private fun respondBytes(exchange: HttpExchange, type: String, bytes: ByteArray, status: Int = 200) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** A 16 by 16 PNG of one colour. */
    private fun png(color: Int): ByteArray {
        val image = java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 16) for (y in 0 until 16) image.setRGB(x, y, color and 0xFFFFFF)
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }
}
