package unnamed;

public final class TeamStandingsData {

    public static String getBluetoothAddress() {
        // This host has no Bluetooth API (JSR-82), so there is no local address to read.
        return null;
    }
}
