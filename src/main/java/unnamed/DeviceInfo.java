/*
 * Holds an immutable description of a device, with value equality, hashing and a readable string
 * form: architecture, model, core count, memory, disk space, simulator flag, state, manufacturer
 * and model class.
 */
package unnamed;

public final class DeviceInfo extends DeviceBase {
    public final int arch;
    public final String model;
    public final String modelClass;
    public final String manufacturer;
    public final int cores;
    public final long ram;
    public final long diskSpace;
    public final boolean simulator;
    public final int state;

    /**
     * Parameters arrive in a different order from the field declarations, and the last two strings
     * are manufacturer and then modelClass.
     */
    public DeviceInfo(int i, String str, int i2, long j, long j2, boolean z, int i3, String str2, String str3) {
        this.arch = i;
        this.model = str;
        this.cores = i2;
        this.ram = j;
        this.diskSpace = j2;
        this.simulator = z;
        this.state = i3;
        this.manufacturer = str2;
        this.modelClass = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The objects match only when all nine fields agree, with strings compared by equals and
        // numbers and the flag compared by ==.
        if (obj instanceof DeviceBase) {
            DeviceInfo deviceInfo = (DeviceInfo) ((DeviceBase) obj);
            if (this.arch == deviceInfo.arch && this.model.equals(deviceInfo.model) && this.cores == deviceInfo.cores && this.ram == deviceInfo.ram && this.diskSpace == deviceInfo.diskSpace && this.simulator == deviceInfo.simulator && this.state == deviceInfo.state && this.manufacturer.equals(deviceInfo.manufacturer) && this.modelClass.equals(deviceInfo.modelClass)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.ram;
        long j2 = this.diskSpace;
        // Folds each field in declaration order, starting from arch XOR 1000003 and then
        // repeatedly multiplying by 1000003 and XOR-ing in the next field's hash. Longs fold their
        // high and low halves together, and the flag contributes 1231 or 1237 as Boolean.hashCode
        // does; for example, arch 1 gives 1 ^ 1000003 = 1000002 as the first step.
        return ((((((((((((((((this.arch ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.cores) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ (this.simulator ? 1231 : 1237)) * 1000003) ^ this.state) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.modelClass.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Device{arch=");
        sb.append(this.arch);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", cores=");
        sb.append(this.cores);
        sb.append(", ram=");
        sb.append(this.ram);
        sb.append(", diskSpace=");
        sb.append(this.diskSpace);
        sb.append(", simulator=");
        sb.append(this.simulator);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", modelClass=");
        // Appends modelClass and the closing brace through BitUtils.wrap, whose string the method
        // returns as the finished text.
        return BitUtils.wrap(sb, this.modelClass, "}");
    }
}
