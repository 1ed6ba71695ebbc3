package unnamed

interface HexFunction<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R> {
    /**
     * The invoke method of the [HexFunction].
     *
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the fourth parameter
     * @param p5 the fifth parameter
     * @param p6 the sixth parameter
     *
     * @return the result of the function
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}
