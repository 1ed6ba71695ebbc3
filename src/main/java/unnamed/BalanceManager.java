package unnamed;

import java.math.BigDecimal;

/** The account balance; with no billing service nothing is ever paid in. */
public class BalanceManager {

    private static final BalanceManager INSTANCE = new BalanceManager();

    public static BalanceManager getInstance() {
        return INSTANCE;
    }

    public BigDecimal getBalance() {
        return BigDecimal.ZERO;
    }
}
