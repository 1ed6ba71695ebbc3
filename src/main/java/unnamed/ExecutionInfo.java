package unnamed;

/** What a making run reports about the thing it makes: the material id and its VIP flag (0 ad unlock, 1 VIP only). */
public interface ExecutionInfo {
    String getExecId();

    int getExecVipFeatures();
}
