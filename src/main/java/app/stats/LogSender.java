package app.stats;

/**
 * Delivery point for serialized reports; StatsLogger catches anything thrown from send.
 */
class LogSender {

    void send(String data, String key) {
        throw null;
    }
}
