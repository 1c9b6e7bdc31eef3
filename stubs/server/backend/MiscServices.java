// Stands in for the app's backend: the offline-map city list (itravel-queryApply).
package backend;

final class MiscServices {
    private MiscServices() {
    }

    static void register(Backend b) {
        b.on("itravel-queryApply", c -> c.backend.seed.optJSONArray("offlineCities"));
    }
}
