// A small in-memory HTTP server that stands in for the app's real back end (and for the maps
// geocoding service), because no real server can be had. It does the real work from what it is
// sent, over seed data from the class path resource /backend/seed.json; state is per instance.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID

class StubBackend private constructor(private val server: HttpServer, private val seed: JsonObject) {
    val port: Int get() = server.address.port

    private class Fail(val code: Int, message: String) : RuntimeException(message)
    private class User(val id: Int, var firstName: String, var lastName: String, var phoneNumber: String, val email: String, var password: String?)
    private class Vendor(val id: Int, val name: String, val openTime: String, val closeTime: String, val available: Boolean)
    private class Product(val productId: Int, val vendorId: Int, val name: String, val price: Double, val allowAgeVerification: Boolean)
    private class AgeRange(val id: Int, val title: String, val minAge: Int)
    private class Voucher(val code: String, val vendorId: Int?, val status: String, val type: String)
    private class Item(val productId: Int, val quantity: Int)
    private class Order(val id: Int, val userId: Int, val vendorId: Int, var status: String, val items: List<Item>)
    private class CartLine(val cartId: Int, @Transient val userId: Int, val productId: Int, val vendorId: Int, var quantity: Int)
    private class City(val name: String, val minLat: Double, val maxLat: Double, val minLng: Double, val maxLng: Double)
    private class Place(val name: String, val lat: Double, val lng: Double)
    private class Address(val id: Int, @Transient val userId: Int, var title: String?, var address: String?,
                          var latitude: Double?, var longitude: Double?)
    private inner class Call(val user: Int, val vars: List<String>, val params: Map<String, String>, private val body: String) {
        val id get() = vars.firstOrNull()?.toIntOrNull()
        val json: JsonObject by lazy {
            val parsed = try { gson.fromJson(body, JsonObject::class.java) } catch (e: JsonParseException) { null }
            parsed ?: throw bad("Request body must be a JSON object")
        }
    }
    private class Route(val method: String, val parts: List<String>, val auth: Boolean, val run: Call.() -> Any)

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private val routes = ArrayList<Route>()
    private val clientId = seed["clientId"].asString
    private val clientSecret = seed["clientSecret"].asString
    private val appInfo = seed["appInfo"].asJsonObject
    private val homeLayout = seed["homeLayout"].asJsonArray
    private val users = LinkedHashMap(seedList("users", Array<User>::class.java).associateBy { it.id })
    private val otps = users.keys.associateWith { String.format("%06d", random.nextInt(1_000_000)) }
    private val tokens = HashMap<String, Int>()
    private val vendors = seedList("vendors", Array<Vendor>::class.java).associateBy { it.id }
    private val products = seedList("products", Array<Product>::class.java).associateBy { it.productId }
    private val ageRanges = seedList("ageRanges", Array<AgeRange>::class.java)
    private val vouchers = seedList("vouchers", Array<Voucher>::class.java)
    private val cities = seedList("cities", Array<City>::class.java)
    private val places = seedList("places", Array<Place>::class.java)
    private val orders = LinkedHashMap(seedList("orders", Array<Order>::class.java).associateBy { it.id })
    private val cart = ArrayList<CartLine>()
    private val addresses = LinkedHashMap<Int, Address>()
    private val favVendors = HashMap<Int, MutableSet<Int>>()
    private val favProducts = HashMap<Int, MutableSet<Int>>()
    private val userAgeRanges = HashMap<Int, Int>()
    private val pushTokens = HashMap<Int, String>()
    private val orderFeedback = HashMap<Pair<Int, String>, Map<String, Any?>>()
    private val feedback = ArrayList<Map<String, Any?>>()
    private var nextUserId = (users.keys.maxOrNull() ?: 0) + 1
    private var nextOrderId = (orders.keys.maxOrNull() ?: 0) + 1
    private var nextCartId = 1
    private var nextAddressId = 1

    init {
        addRoutes()
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun otpFor(phone: String): String? = synchronized(this) { userByPhone(phone)?.let { otps[it.id] } }

    fun stop() = server.stop(0)

    private fun <T> seedList(key: String, type: Class<Array<T>>): List<T> = gson.fromJson(seed[key], type).toList()

    private fun route(spec: String, auth: Boolean = true, run: Call.() -> Any) {
        val (method, path) = spec.split(" ")
        routes += Route(method, path.split("/"), auth, run)
    }

    private fun handle(ex: HttpExchange) {
        val (code, out) = synchronized(this) {
            try {
                200 to dispatch(ex)
            } catch (f: Fail) {
                f.code to message(f.message)
            } catch (e: Exception) {
                400 to message("Bad request: ${e.message}")
            }
        }
        val bytes = gson.toJson(out).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(ex: HttpExchange): Any {
        val parts = ex.requestURI.path.trim('/').split("/")
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        for (r in routes) {
            val vars = ArrayList<String>()
            if (r.method != ex.requestMethod || r.parts.size != parts.size) continue
            if (!r.parts.indices.all { if (r.parts[it].startsWith("{")) vars.add(parts[it]) else r.parts[it] == parts[it] }) continue
            val isForm = ex.requestHeaders.getFirst("Content-Type").orEmpty().contains("form-urlencoded")
            val params = form(ex.requestURI.rawQuery) + form(if (isForm) body else null)
            val user = if (r.auth) authorise(ex.requestHeaders.getFirst("Authorization")) else 0
            return r.run(Call(user, vars, params, body))
        }
        throw Fail(404, "Not found")
    }

    private fun form(s: String?): Map<String, String> = s.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
        val kv = it.split("=", limit = 2)
        URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
    }

    private fun authorise(header: String?): Int {
        var token = header.orEmpty().trim()
        if (token.startsWith("Bearer ", true)) token = token.substring(7).trim()
        if (token.isEmpty()) throw Fail(401, "Missing access token")
        return tokens[token]?.takeIf { it in users } ?: throw Fail(401, "Invalid or expired access token")
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.int(key: String): Int? = str(key)?.trim()?.toDoubleOrNull()?.takeIf { it % 1.0 == 0.0 }?.toInt()
    private fun JsonObject.double(key: String): Double? = str(key)?.trim()?.toDoubleOrNull()
    private fun JsonObject.needInt(key: String): Int = int(key) ?: throw bad("$key is required")

    private fun digits(s: String?) = s.orEmpty().filter { it.isDigit() }
    private fun userByPhone(phone: String?) =
        users.values.firstOrNull { digits(phone).isNotEmpty() && digits(it.phoneNumber) == digits(phone) }
    private fun userByEmail(email: String) = users.values.firstOrNull { it.email.equals(email, true) }
    private fun message(text: String?) = mapOf("message" to text)
    private fun bad(reason: String) = Fail(400, reason)
    private fun missing(what: String) = Fail(404, "$what not found")

    private fun login(user: Int, vararg extra: Pair<String, Any>) =
        mapOf("access_token" to UUID.randomUUID().toString().replace("-", "").also { tokens[it] = user },
            "token_type" to "bearer", "userId" to user, *extra)

    private fun vendor(id: Int?) = id?.let { vendors[it] } ?: throw missing("Vendor")
    private fun product(id: Int?) = id?.let { products[it] } ?: throw missing("Product")
    private fun order(id: Int?) = id?.let { orders[it] } ?: throw missing("Order")
    private fun order(user: Int, id: Int?) = order(id).takeIf { it.userId == user } ?: throw missing("Order")
    private fun Order.isOpen() = status == "Placed" || status == "Preparing"
    private fun Vendor.requireAvailable() { if (!available) throw bad("$name is not available right now") }
    private fun total(items: List<Item>) = items.sumOf { products.getValue(it.productId).price * it.quantity }

    private fun latLng(lat: String?, lng: String?): Pair<Double, Double>? {
        val (a, b) = listOf(lat, lng).map { it?.trim()?.toDoubleOrNull()?.takeIf { d -> d.isFinite() } ?: return null }
        return a to b
    }

    private fun toggle(sets: HashMap<Int, MutableSet<Int>>, user: Int, id: Int, on: Boolean?, error: String): Boolean {
        val set = sets.getOrPut(user) { HashSet() }
        if (on == null) throw bad(error) else if (on) set += id else set -= id
        return id in set
    }

    private fun olderThan(version: String, minimum: String): Boolean {
        val (x, y) = listOf(version, minimum).map { v -> v.split(".").map { p -> p.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 } }
        val diff = (0 until maxOf(x.size, y.size)).map { x.getOrElse(it) { 0 } - y.getOrElse(it) { 0 } }.firstOrNull { it != 0 }
        return diff != null && diff < 0
    }

    private fun profile(u: User) = mapOf("firstName" to u.firstName, "lastName" to u.lastName,
        "fullName" to "${u.firstName} ${u.lastName}".trim(), "phoneNumber" to u.phoneNumber, "email" to u.email)

    private fun orderJson(o: Order) = mapOf("orderId" to o.id, "vendorId" to o.vendorId, "status" to o.status,
        "items" to o.items.map { mapOf("productId" to it.productId, "name" to products[it.productId]?.name,
            "price" to products[it.productId]?.price, "quantity" to it.quantity) },
        "total" to total(o.items))

    private fun foodItems(user: Int, vendorId: Int, query: String) = products.values.filter {
        it.vendorId == vendorId && it.name.contains(query, true)
    }.map { p ->
        val line = cart.firstOrNull { it.userId == user && it.productId == p.productId }
        mapOf("productId" to p.productId, "vendorId" to p.vendorId, "name" to p.name, "price" to p.price,
            "allowAgeVerification" to p.allowAgeVerification,
            "isFavourite" to (if (p.productId in favProducts[user].orEmpty()) 1 else 0),
            "cartId" to line?.cartId, "quantity" to line?.quantity)
    }

    private fun items(lines: List<CartLine>) = lines.map { Item(it.productId, it.quantity) }

    private fun addToCart(user: Int, p: Product, quantity: Int): CartLine =
        cart.firstOrNull { it.userId == user && it.productId == p.productId }?.also { it.quantity += quantity }
            ?: CartLine(nextCartId++, user, p.productId, p.vendorId, quantity).also { cart += it }

    private fun checkedCart(user: Int, vendorId: Int?): List<CartLine> {
        val v = vendor(vendorId ?: throw bad("vendorId is required"))
        val lines = cart.filter { it.userId == user && it.vendorId == v.id }
        if (lines.isEmpty()) throw bad("Cart is empty for ${v.name}")
        v.requireAvailable()
        return lines
    }

    private fun addRoutes() {
        // This takes the OAuth 2.0 password-grant form fields. Unlike that standard, every failure
        // here comes back as HTTP 400 with a message object instead of the standard error field
        // such as invalid_client or invalid_grant. The token it issues carries no expires_in and
        // never lapses.
        route("POST token", auth = false) {
            val p = params
            if (p["grant_type"] != "password") throw bad("grant_type must be password")
            if (p["client_id"] != clientId || p["client_secret"] != clientSecret) throw bad("Invalid client credentials")
            val user = userByPhone(p["username"])
            if (user == null || p["password"].isNullOrEmpty() || otps[user.id] != p["password"]) throw bad("Invalid phone number or OTP")
            login(user.id)
        }
        route("POST api/login/social", auth = false) {
            val email = json.str("email")?.trim().orEmpty()
            if (email.isEmpty()) throw bad("email is required")
            val existing = userByEmail(email)
            val user = existing ?: run {
                val name = json.str("name").orEmpty().trim().split(Regex("\\s+"), 2)
                User(nextUserId++, name[0], name.getOrElse(1) { "" }, "", email, null).also { users[it.id] = it }
            }
            login(user.id, "isNewUser" to (existing == null))
        }
        route("GET api/profile") { profile(users.getValue(user)) }
        route("POST api/profile") {
            val u = users.getValue(user)
            json.str("phoneNumber")?.let { phone ->
                if (digits(phone).length < 10) throw bad("Phone number must have at least 10 digits")
                if (userByPhone(phone).let { it != null && it.id != u.id }) throw bad("Phone number is already in use")
                u.phoneNumber = phone.trim()
            }
            val full = json.str("fullName")?.trim()?.takeIf { it.isNotEmpty() }?.split(Regex("\\s+"), 2)
            (json.str("firstName") ?: full?.get(0))?.let { u.firstName = it.trim() }
            (json.str("lastName") ?: full?.getOrNull(1))?.let { u.lastName = it.trim() }
            profile(u)
        }
        route("POST api/password/change") {
            val u = users.getValue(user)
            val new = json.str("newPassword").orEmpty()
            when {
                u.password == null || json.str("oldPassword") != u.password -> throw bad("Old password is incorrect")
                new != json.str("confirmPassword") -> throw bad("New password and confirmation do not match")
                new.length < 6 -> throw bad("New password must be at least 6 characters")
            }
            u.password = new
            message("Password changed")
        }
        route("POST api/password/forgot", auth = false) {
            val email = json.str("email")?.trim().orEmpty()
            if (email.isEmpty()) throw bad("email is required")
            val u = userByEmail(email) ?: throw Fail(404, "No account with email $email")
            message("Reset link sent to ${u.email}")
        }
        route("POST api/account/delete") {
            val u = users.getValue(user)
            if (u.password != null && json.str("password") != u.password) throw bad("Password is incorrect")
            users.remove(u.id)
            tokens.values.removeAll { it == u.id }
            cart.removeAll { it.userId == u.id }
            message("Account deleted")
        }
        route("POST api/user/agerange") {
            val id = json.int("ageRangeId")
            val r = ageRanges.firstOrNull { it.id == id } ?: throw bad("Unknown age range")
            userAgeRanges[user] = r.id
            mapOf("id" to r.id, "title" to r.title, "isAdult" to (r.minAge >= 18))
        }
        route("POST api/pushtoken") {
            val token = json.str("token")?.trim().orEmpty()
            if (token.isEmpty()) throw bad("token is required")
            pushTokens[user] = token
            mapOf("message" to "Registered", "token" to token)
        }
        route("GET api/appinfo", auth = false) {
            val version = params["version"]?.trim().orEmpty()
            val old = version.isNotEmpty() && olderThan(version, appInfo["minimumVersion"].asString)
            appInfo.deepCopy().apply { addProperty("updateRequired", old) }
        }
        route("GET api/home/layout") { homeLayout }
        route("GET api/city/status") {
            val (lat, lng) = latLng(params["latitude"], params["longitude"]) ?: throw bad("latitude and longitude must be numbers")
            val city = cities.firstOrNull { lat in it.minLat..it.maxLat && lng in it.minLng..it.maxLng }
            mapOf("inService" to (city != null), "city" to city?.name)
        }
        route("POST api/address") {
            val id = json.int("id")
            val a = if (id == null) {
                if (json.str("address").isNullOrBlank()) throw bad("address is required")
                Address(nextAddressId++, user, null, null, null, null).also { addresses[it.id] = it }
            } else {
                addresses[id]?.takeIf { it.userId == user } ?: throw missing("Address")
            }
            json.str("title")?.let { a.title = it.trim() }
            json.str("address")?.takeIf { it.isNotBlank() }?.let { a.address = it.trim() }
            json.double("latitude")?.let { a.latitude = it }
            json.double("longitude")?.let { a.longitude = it }
            a
        }
        route("DELETE api/address/{id}") {
            val a = id?.let { addresses[it] }?.takeIf { it.userId == user } ?: throw missing("Address")
            addresses.remove(a.id)
            "Address deleted"
        }
        // This matches the Google Geocoding reverse lookup only in the shape of its success reply.
        // Any non-blank key is accepted. The single result is the seeded place with the smallest
        // squared difference in degrees, and it carries only formatted_address. A missing key, a
        // malformed latlng or an empty place list gives HTTP 400 or 404 with a message. The Google
        // service instead answers HTTP 200 with a status such as REQUEST_DENIED, INVALID_REQUEST
        // or ZERO_RESULTS.
        route("GET maps/api/geocode/json", auth = false) {
            if (params["key"].isNullOrBlank()) throw bad("key is required")
            val ll = params["latlng"].orEmpty().split(",")
            val (lat, lng) = ll.takeIf { it.size == 2 }?.let { latLng(it[0], it[1]) } ?: throw bad("latlng must be \"lat,lng\"")
            val place = places.minByOrNull { (it.lat - lat) * (it.lat - lat) + (it.lng - lng) * (it.lng - lng) }
                ?: throw Fail(404, "No places known")
            mapOf("status" to "OK", "results" to listOf(mapOf("formatted_address" to place.name)))
        }
        route("GET api/vendor/{id}/timing") {
            vendor(id).let { mapOf("vendorId" to it.id, "openTime" to it.openTime, "closeTime" to it.closeTime) }
        }
        route("POST api/vendor/favourite") {
            val v = vendor(json.needInt("vendorId"))
            val on = mapOf("add" to true, "remove" to false)[json.str("action")?.lowercase()]
            mapOf("vendorId" to v.id, "isFavourite" to toggle(favVendors, user, v.id, on, "action must be Add or Remove"))
        }
        route("GET api/orders/vendors") {
            orders.values.filter { it.userId == user }.map { it.vendorId }.distinct()
                .map { mapOf("vendorId" to it, "name" to vendors[it]?.name) }
        }
        route("GET api/vendor/{id}/items") { foodItems(user, vendor(id).id, "") }
        route("GET api/vendor/{id}/search") { foodItems(user, vendor(id).id, params["query"]?.trim().orEmpty()) }
        route("GET api/search", auth = false) {
            val q = params["query"]?.trim().orEmpty()
            if (q.isEmpty()) throw bad("query must not be blank")
            mapOf("vendors" to vendors.values.map { it.name }.filter { it.contains(q, true) },
                "products" to products.values.map { it.name }.filter { it.contains(q, true) })
        }
        route("POST api/food/favourite") {
            val p = product(json.needInt("productId"))
            val on = mapOf(1 to true, 0 to false)[json.int("isFavourite")]
            val isFavourite = toggle(favProducts, user, p.productId, on, "isFavourite must be 1 or 0")
            mapOf("productId" to p.productId, "isFavourite" to (if (isFavourite) 1 else 0))
        }
        route("POST api/cart/item") {
            val quantity = json.needInt("quantity")
            if (quantity < 1) throw bad("quantity must be at least 1")
            val cartId = json.int("cartId")
            if (cartId == null) return@route addToCart(user, product(json.needInt("productId")), quantity)
            val line = cart.firstOrNull { it.cartId == cartId && it.userId == user } ?: throw missing("Cart item")
            line.also { it.quantity = quantity }
        }
        route("DELETE api/cart/vendor/{id}") {
            val vendorId = id ?: throw bad("Vendor id must be a number")
            val before = cart.size
            cart.removeAll { it.userId == user && it.vendorId == vendorId }
            mapOf("removed" to before - cart.size)
        }
        route("POST api/checkout") {
            val lines = checkedCart(user, json.int("vendorId"))
            val vendorId = lines[0].vendorId
            json.str("voucherCode")?.trim()?.takeIf { it.isNotEmpty() }?.let { code ->
                val v = vouchers.firstOrNull { it.code.equals(code, true) } ?: throw bad("Unknown voucher $code")
                if (v.status != "ACTIVE") throw bad("Voucher $code is not active")
                if (v.vendorId != null && v.vendorId != vendorId) throw bad("Voucher $code is not valid for this vendor")
            }
            val order = Order(nextOrderId++, user, vendorId, "Placed", items(lines))
            orders[order.id] = order
            cart.removeAll(lines)
            mapOf("orderId" to order.id, "status" to order.status, "total" to total(order.items))
        }
        route("GET api/vouchers") {
            val vendorId = params["vendorId"]?.let { it.trim().toIntOrNull() ?: throw bad("vendorId must be a number") }
            val status = params["status"]?.takeIf { it.isNotBlank() }
            vouchers.filter {
                (vendorId == null || it.vendorId == null || it.vendorId == vendorId) && (status == null || it.status.equals(status, true))
            }
        }
        route("GET api/orders/{id}", auth = false) {
            orderJson(order(params["userId"]?.trim()?.toIntOrNull() ?: throw bad("userId must be a number"), id))
        }
        route("GET api/orders/{id}/availability") {
            val o = order(user, id)
            vendor(o.vendorId).let { mapOf("orderId" to o.id, "vendorId" to it.id, "available" to it.available) }
        }
        route("POST api/orders/{id}/validate", auth = false) {
            val o = order(id)
            if (!o.isOpen()) throw bad("Order ${o.id} is no longer open")
            vendor(o.vendorId).requireAvailable()
            if (json.int("vendorId") != o.vendorId) throw bad("vendorId does not match the order's vendor")
            mapOf("valid" to true, "orderId" to o.id, "total" to total(o.items))
        }
        route("POST api/orders/cancel") {
            val o = order(user, json.needInt("orderId"))
            if (!o.isOpen()) throw bad("Order can no longer be cancelled")
            o.status = "Cancelled"
            orderJson(o)
        }
        route("POST api/orders/{id}/reorder", auth = false) {
            val o = order(id)
            o.items.forEach { addToCart(o.userId, product(it.productId), it.quantity) }
            mapOf("cart" to cart.filter { it.userId == o.userId })
        }
        route("POST api/orders/{id}/feedback", auth = false) {
            val o = order(id)
            val projectId = json.str("projectId")?.trim()?.takeIf { it.isNotEmpty() } ?: throw bad("projectId is required")
            val rating = json.int("rating")
            if (rating == null || rating !in 1..5) throw bad("rating must be between 1 and 5")
            orderFeedback[o.id to projectId] = mapOf("orderId" to o.id, "rating" to rating, "comment" to json.str("comment"))
            message("Thanks for your feedback")
        }
        route("GET api/orders/{id}/feedback", auth = false) {
            val o = order(id)
            val projectId = params["projectId"]?.trim().orEmpty()
            orderFeedback[o.id to projectId] ?: throw Fail(404, "No feedback for order ${o.id} under project $projectId")
        }
        route("POST api/feedback") {
            val text = json.str("message")?.trim().orEmpty()
            if (text.isEmpty()) throw bad("message must not be blank")
            feedback += mapOf("id" to feedback.size + 1, "subject" to json.str("subject"), "message" to text)
            mapOf("message" to "Feedback received", "id" to feedback.size)
        }
    }

    companion object {
        @JvmStatic
        fun start(port: Int): StubBackend {
            val text = StubBackend::class.java.getResourceAsStream("/backend/seed.json")
                ?.use { it.readBytes().toString(Charsets.UTF_8) } ?: error("/backend/seed.json is not on the class path")
            val seed = Gson().fromJson(text, JsonObject::class.java)
            return StubBackend(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0), seed)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(args.getOrNull(0)?.toInt() ?: 8080)
            println("Stub back end on http://127.0.0.1:${backend.port}/")
            backend.users.values.forEach { println("OTP for ${it.phoneNumber} (user ${it.id}): ${backend.otpFor(it.phoneNumber)}") }
        }
    }
}
