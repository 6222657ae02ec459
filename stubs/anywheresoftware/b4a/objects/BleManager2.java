// Stand-in for B4A's BleManager2. No Bluetooth radio or device can be had here: this plays the radio
// and the peripherals around it. A test or the start harness adds peripherals with AddPeripheral; the
// documented events are raised on the BA given to Initialize, through the main looper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class BleManager2 {
    public static final int STATE_POWERED_OFF = 0, STATE_POWERED_ON = 1, STATE_UNSUPPORTED = 2;
    private static final ArrayList<Peripheral> around = new ArrayList<Peripheral>();
    private static final ArrayList<BleManager2> managers = new ArrayList<BleManager2>();

    private BA ba;
    private String event;
    private boolean scanning;
    private Peripheral connected;
    private final HashSet<String> notifying = new HashSet<String>();

    /** A simulated peripheral: name, id, RSSI and the values of its services' characteristics. */
    public static class Peripheral {
        final String name, id;
        final double rssi;
        final LinkedHashMap<String, LinkedHashMap<String, byte[]>> services = new LinkedHashMap<String, LinkedHashMap<String, byte[]>>();

        Peripheral(String name, String id, double rssi) {
            this.name = name;
            this.id = id;
            this.rssi = rssi;
        }

        /** Sets a characteristic's value; managers with notify on for it receive DataAvailable. */
        public Peripheral SetValue(String service, String characteristic, byte[] value) {
            if (!services.containsKey(service)) services.put(service, new LinkedHashMap<String, byte[]>());
            services.get(service).put(characteristic, value);
            for (BleManager2 m : new ArrayList<BleManager2>(managers)) {
                if (m.connected == this && m.notifying.contains(service + "|" + characteristic)) m.dataAvailable(service, characteristic);
            }
            return this;
        }

        /** The peripheral goes out of range: managers connected to it are disconnected. */
        public void Vanish() {
            around.remove(this);
            for (BleManager2 m : new ArrayList<BleManager2>(managers)) {
                if (m.connected == this) m.Disconnect();
            }
        }
    }

    public static Peripheral AddPeripheral(String name, String id, double rssi) {
        Peripheral p = new Peripheral(name, id, rssi);
        around.add(p);
        return p;
    }

    /** Empties the simulated surroundings, as on a new process. */
    public static void Reset() {
        around.clear();
        managers.clear();
    }

    private void raise(final String name, final Object... params) {
        BA.handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent(BleManager2.this, event + "_" + name, params);
            }
        });
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase();
        managers.add(this);
        raise("statechanged", STATE_POWERED_ON);
    }

    public void Scan2(List serviceUuids, boolean allowDuplicates) {
        scanning = true;
        // The service UUIDs and the duplicates flag are ignored, so every peripheral in range is
        // reported once with an empty advertising map, where B4A reports only peripherals that
        // offer one of the given services.
        for (final Peripheral p : new ArrayList<Peripheral>(around)) {
            BA.handler.post(new Runnable() {
                public void run() {
                    if (!scanning) return;
                    Map advertising = new Map();
                    advertising.Initialize();
                    ba.raiseEvent(BleManager2.this, event + "_devicefound", p.name, p.id, advertising, p.rssi);
                }
            });
        }
    }

    public void StopScan() {
        scanning = false;
    }

    public void Connect(String id) {
        Peripheral found = null;
        for (Peripheral p : around) if (p.id.equals(id)) found = p;
        if (found == null) {
            raise("disconnected");
            return;
        }
        connected = found;
        List services = new List();
        services.setObject(new ArrayList<Object>(found.services.keySet()));
        raise("connected", services);
    }

    public void Disconnect() {
        if (connected == null) return;
        connected = null;
        notifying.clear();
        raise("disconnected");
    }

    private void dataAvailable(String service, String characteristic) {
        LinkedHashMap<String, byte[]> values = connected == null ? null : connected.services.get(service);
        if (values == null) return;
        Map data = new Map();
        data.Initialize();
        for (java.util.Map.Entry<String, byte[]> e : values.entrySet()) {
            if (characteristic == null || e.getKey().equals(characteristic)) data.Put(e.getKey(), e.getValue());
        }
        raise("dataavailable", service, data);
    }

    public void ReadData(String service) {
        dataAvailable(service, null);
    }

    public void ReadData2(String service, String characteristic) {
        dataAvailable(service, characteristic);
    }

    public void SetNotify(String service, String characteristic, boolean notify) {
        if (notify) notifying.add(service + "|" + characteristic);
        else notifying.remove(service + "|" + characteristic);
    }

    public void WriteData(String service, String characteristic, byte[] value) {
        connected.SetValue(service, characteristic, value);
        raise("writecomplete", characteristic, 0);
    }

    public void ReadRemoteRssi() {
        raise("rssiavailable", connected != null, connected == null ? 0.0 : connected.rssi);
    }
}
