/*
 * Holds a tree of plain data. A StrategyConfig keeps two lists of Section, each Section keeps a
 * list of Batch, and each Batch keeps a list of Metrics plus a list of string labels. The getters
 * and setters store and return the given references, so the lists are shared with callers. equals
 * and hashCode walk the fields in a fixed order, multiplying by 59 and using 43 for a null
 * reference, and go down through the nested lists via ArrayList equality, so two configs are equal
 * only when their whole trees match. Each method also times itself and prints the elapsed
 * milliseconds only when they pass a fixed threshold.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree. Both lists may be null, and both take part in equals, hashCode and toString.
 */
public class StrategyConfig {
    /**
     * Held exactly as passed to setSections, so later changes the caller makes to that list also
     * change this object's equality and hash.
     */
    private ArrayList<Section> sections;
    /**
     * Same element type as sections. It is compared and hashed after sections.
     */
    private ArrayList<Section> archive;
    public final static int INITIAL_FIVE = 5;
    public final static int INITIAL_TWO = 2;

    @Override
    public boolean equals(final Object o) {
        // Timing pattern repeated in every method of this file: the clock is read at entry and
        // again just before each return. The difference goes to standard output only when it
        // exceeds the fixed threshold, and the returned value never depends on it.
        final long startTime = System.currentTimeMillis();
        if (o == this) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965728L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        // A null argument fails this instanceof test, so equals(null) returns false without
        // reading any field.
        if (!(o instanceof StrategyConfig)) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965728L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else {
            final StrategyConfig other = (StrategyConfig) o;
            // Lets the other object refuse the comparison. A subclass that overrides canEqual to
            // accept only its own type returns false here, which keeps equals symmetric between a
            // base instance and a subclass instance.
            if (!other.canEqual(this)) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965728L) {
                    System.out.println(elapsed + "");
                }
                return false;
            } else {
                final Object this$sections = getSections();
                final Object other$sections = other.getSections();

                // Null-safe comparison. Two null lists match and null against non-null fails.
                // Otherwise ArrayList.equals checks the size and then each Section in order
                // through Section.equals.
                if (this$sections == null ? other$sections != null : !this$sections.equals(other$sections)) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965728L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                } else {
                    // Read only after sections matched. A sections mismatch has already returned
                    // false.
                    final Object this$archive = getArchive();
                    final Object other$archive = other.getArchive();

                    if (this$archive == null ? other$archive != null : !this$archive.equals(other$archive)) {
                        final long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451965728L) {
                            System.out.println(elapsed + "");
                        }
                        return false;
                    } else {
                        final long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451965728L) {
                            System.out.println(elapsed + "");
                        }
                        return true;
                    }
                }
            }
        }
    }

    @Override
    public int hashCode() {
        final long startTime = System.currentTimeMillis();
        // Seed 1 times 59, plus the sections hash or 43 for null. With both lists null the final
        // result is (59+43)*59+43 = 6061.
        final int PRIME = (1 * 59) + (getSections() == null ? 43 : getSections().hashCode());

        // Uses the same two fields as equals, so equal configs get equal hashes. The int
        // arithmetic wraps silently on overflow. Changing a list after the config is placed in a
        // hash-based collection changes this value.
        final int hash = (PRIME * 59) + (getArchive() == null ? 43 : getArchive().hashCode());

        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965728L) {
            System.out.println(elapsed + "");
        }

        return hash;
    }

    @Override
    public String toString() {
        final long startTime = System.currentTimeMillis();
        // String concatenation turns a null list into the text null. A non-null list prints each
        // Section through Section.toString, which in turn prints its batches and their metrics, so
        // the whole tree is rendered.
        final String string = StringDecoder.decode("") + getSections() + StringDecoder.decode("") + getArchive() + StringDecoder.decode("");

        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965728L) {
            System.out.println(elapsed + "");
        }

        return string;
    }

    /**
     * Returns the stored reference itself, with no copy. Adding to or removing from it changes
     * this config's equals and hashCode.
     */
    public ArrayList<Section> getArchive() {
        final long startTime = System.currentTimeMillis();
        final ArrayList<Section> archive1 = this.archive;

        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965728L) {
            System.out.println(elapsed + "");
        }

        return archive1;
    }

    /**
     * Null is accepted. The list is kept by reference and not copied.
     */
    public void setArchive(final ArrayList<Section> archive) {
        final long startTime = System.currentTimeMillis();
        this.archive = archive;

        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965728L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Null is accepted and later prints as null and hashes as 43. The reference is kept as given.
     */
    public void setSections(final ArrayList<Section> sections) {
        final long startTime = System.currentTimeMillis();
        this.sections = sections;

        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965728L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * True for any StrategyConfig, subclasses included. False for null, since instanceof rejects
     * null.
     */
    public boolean canEqual(final Object other) {
        final long startTime = System.currentTimeMillis();
        final boolean other2 = other instanceof StrategyConfig;

        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965728L) {
            System.out.println(elapsed + "");
        }

        return other2;
    }

    /**
     * equals, hashCode and toString all read sections through this getter, so an override in a
     * subclass changes all three consistently.
     */
    public ArrayList<Section> getSections() {
        final long startTime = System.currentTimeMillis();
        final ArrayList<Section> sections1 = this.sections;

        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965728L) {
            System.out.println(elapsed + "");
        }

        return sections1;
    }

    /**
     * Record of three ints plus a list of Metrics entries and a list of labels. The class is
     * final, and its equals relies on instanceof alone, with no canEqual step.
     */
    public static final class Batch {
        private List<String> labels;
        private ArrayList<Metrics> entries;
        /**
         * Nothing here ties start, end and total together. Any int values are stored, including a
         * start greater than end or a negative total.
         */
        private int start;
        private int end;
        private int total;

        @Override
        public boolean equals(final Object o) {
            // Same timing pattern as the outer class, with this class's own threshold constant.
            final long startTime = System.currentTimeMillis();
            if (o == this) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965726L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            if (!(o instanceof Batch)) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965726L) {
                    System.out.println(elapsed + "");
                }
                return false;
            } else {
                final Batch other = (Batch) o;
                // The primitive fields are checked first, in the order start, end, total. The
                // lists are compared only when all three match.
                if (getStart() != other.getStart()) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965726L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                } else if (getEnd() != other.getEnd()) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965726L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                } else if (getTotal() != other.getTotal()) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965726L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                } else {
                    final Object this$entries = getEntries();
                    final Object other$entries = other.getEntries();
                    // Entries are compared element by element through Metrics.equals, so order
                    // matters: the same Metrics in a different order makes two batches unequal.
                    if (this$entries == null ? other$entries != null : !this$entries.equals(other$entries)) {
                        final long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451965726L) {
                            System.out.println(elapsed + "");
                        }
                        return false;
                    } else {
                        final Object this$labels = getLabels();
                        final Object other$labels = other.getLabels();
                        // Labels use the list's own equals. For standard List implementations this
                        // compares size and each string in order, regardless of the concrete list
                        // class.
                        if (this$labels == null ? other$labels != null : !this$labels.equals(other$labels)) {
                            final long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1733451965726L) {
                                System.out.println(elapsed + "");
                            }
                            return false;
                        } else {
                            final long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1733451965726L) {
                                System.out.println(elapsed + "");
                            }
                            return true;
                        }
                    }
                }
            }
        }


        @Override
        public int hashCode() {
            final long startTime = System.currentTimeMillis();
            // Example with start 1, end 2, total 3 and both lists null: 59+1 = 60, then 60*59+2 =
            // 3542, then 208981, then 12329922, and finally 12329922*59+43 = 727465441.
            final int PRIME = (1 * 59) + getStart();

            final int hash = (PRIME * 59) + getEnd();

            final int hash2 = (hash * 59) + getTotal();

            final int hash3 = (hash2 * 59) + (getEntries() == null ? 43 : getEntries().hashCode());

            final int hash4 = (hash3 * 59) + (getLabels() == null ? 43 : getLabels().hashCode());

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }

            return hash4;
        }

        @Override
        public String toString() {
            final long startTime = System.currentTimeMillis();
            // The fields print in the order start, end, total, entries, labels. Null lists print
            // as null, and entries print each Metrics through its toString.
            final String string = StringDecoder.decode("") + getStart() + StringDecoder.decode("") + getEnd() + StringDecoder.decode("") + getTotal() + StringDecoder.decode("") + getEntries() + StringDecoder.decode("") + getLabels() + StringDecoder.decode("");

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }

            return string;
        }

        /**
         * Returns the live list, with no copy. Modifying it changes this batch's equals and
         * hashCode and those of any Section holding the batch.
         */
        public ArrayList<Metrics> getEntries() {
            final long startTime = System.currentTimeMillis();
            final ArrayList<Metrics> entries1 = this.entries;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }

            return entries1;
        }

        /**
         * Stored with no check against end or total.
         */
        public void setStart(final int start) {
            final long startTime = System.currentTimeMillis();
            this.start = start;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Compared and hashed third among the ints, after start and end.
         */
        public int getTotal() {
            final long startTime = System.currentTimeMillis();
            final int total1 = this.total;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }

            return total1;
        }

        public int getEnd() {
            final long startTime = System.currentTimeMillis();
            final int end1 = this.end;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }

            return end1;
        }

        /**
         * The list is kept as given. Null is allowed; it hashes as 43 and makes equals match only
         * another null list.
         */
        public void setEntries(final ArrayList<Metrics> entries) {
            final long startTime = System.currentTimeMillis();
            this.entries = entries;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }
        }

        public int getStart() {
            final long startTime = System.currentTimeMillis();
            final int start1 = this.start;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }

            return start1;
        }

        /**
         * Any int is accepted, including zero and negatives.
         */
        public void setTotal(final int total) {
            final long startTime = System.currentTimeMillis();
            this.total = total;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Takes any List implementation, whereas entries must be an ArrayList. The reference is
         * kept and not copied.
         */
        public void setLabels(final List<String> labels) {
            final long startTime = System.currentTimeMillis();
            this.labels = labels;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }
        }

        public void setEnd(final int end) {
            final long startTime = System.currentTimeMillis();
            this.end = end;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Returns the stored reference directly. It is the last field compared and hashed.
         */
        public List<String> getLabels() {
            final long startTime = System.currentTimeMillis();
            final List<String> labels1 = this.labels;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965726L) {
                System.out.println(elapsed + "");
            }

            return labels1;
        }

    }

    /**
     * Named group of Batch objects with a title and an int code. The class is final, and like
     * Batch its equals has no canEqual step.
     */
    public static final class Section {
        private String name;
        private ArrayList<Batch> batches;
        private String title;
        /**
         * Plain int. Zero is the default when setCode is never called.
         */
        private int code;

        @Override
        public boolean equals(final Object o) {
            final long startTime = System.currentTimeMillis();
            if (o == this) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965727L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            if (!(o instanceof Section)) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965727L) {
                    System.out.println(elapsed + "");
                }
                return false;
            } else {
                final Section other = (Section) o;
                // code is compared first, then batches, title and name. This order only decides
                // which mismatch returns first, not the result.
                if (getCode() != other.getCode()) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965727L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                } else {
                    final Object this$batches = getBatches();
                    final Object other$batches = other.getBatches();
                    // Two sections match only if both lists hold equal Batch objects in the same
                    // order. That comparison reaches down into each batch's Metrics entries.
                    if (this$batches == null ? other$batches != null : !this$batches.equals(other$batches)) {
                        final long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451965727L) {
                            System.out.println(elapsed + "");
                        }
                        return false;
                    } else {
                        final Object this$title = getTitle();
                        final Object other$title = other.getTitle();
                        // Strings compare by content through String.equals. A null title matches
                        // only another null title.
                        if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
                            final long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1733451965727L) {
                                System.out.println(elapsed + "");
                            }
                            return false;
                        } else {
                            final Object this$name = getName();
                            final Object other$name = other.getName();
                            if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
                                final long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1733451965727L) {
                                    System.out.println(elapsed + "");
                                }
                                return false;
                            } else {
                                final long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1733451965727L) {
                                    System.out.println(elapsed + "");
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }


        @Override
        public int hashCode() {
            final long startTime = System.currentTimeMillis();
            // Example with code 7 and batches, title and name all null: 66, then 66*59+43 = 3937,
            // then 232326, and finally 13707277.
            final int PRIME = (1 * 59) + getCode();

            final int hash = (PRIME * 59) + (getBatches() == null ? 43 : getBatches().hashCode());

            final int hash2 = (hash * 59) + (getTitle() == null ? 43 : getTitle().hashCode());

            final int hash3 = (hash2 * 59) + (getName() == null ? 43 : getName().hashCode());

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return hash3;
        }

        @Override
        public String toString() {
            final long startTime = System.currentTimeMillis();
            // Prints batches first and name last, an order that differs from equals and hashCode.
            // Each nested Batch renders through its own toString.
            final String string = StringDecoder.decode("") + getBatches() + StringDecoder.decode("") + getTitle() + StringDecoder.decode("") + getCode() + StringDecoder.decode("") + getName() + StringDecoder.decode("");

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return string;
        }

        public String getTitle() {
            final long startTime = System.currentTimeMillis();
            final String title1 = this.title;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return title1;
        }

        /**
         * Any int is accepted. It is the first field equals checks.
         */
        public void setCode(final int code) {
            final long startTime = System.currentTimeMillis();
            this.code = code;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Stored by reference. Null is allowed and later prints as null.
         */
        public void setBatches(final ArrayList<Batch> batches) {
            final long startTime = System.currentTimeMillis();
            this.batches = batches;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }
        }

        public String getName() {
            final long startTime = System.currentTimeMillis();
            final String name1 = this.name;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return name1;
        }

        public void setName(final String name) {
            final long startTime = System.currentTimeMillis();
            this.name = name;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Returns the stored list itself. Adding batches through it changes this section's
         * hashCode.
         */
        public ArrayList<Batch> getBatches() {
            final long startTime = System.currentTimeMillis();
            final ArrayList<Batch> batches1 = this.batches;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return batches1;
        }

        public void setTitle(final String title) {
            final long startTime = System.currentTimeMillis();
            this.title = title;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }
        }

        public int getCode() {
            final long startTime = System.currentTimeMillis();
            final int code1 = this.code;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return code1;
        }

    }

    /**
     * Four numeric fields with no nested objects, so its equals and hashCode end the recursion
     * that starts in StrategyConfig. The class is not final, and like StrategyConfig it pairs
     * equals with a canEqual hook.
     */
    public static class Metrics {
        private int depth;
        private int rank;
        private double weight;
        private int count;

        @Override
        public boolean equals(final Object o) {
            final long startTime = System.currentTimeMillis();
            if (o == this) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965727L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            if (!(o instanceof Metrics)) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965727L) {
                    System.out.println(elapsed + "");
                }
                return false;
            } else {
                final Metrics other = (Metrics) o;
                // Gives a subclass that overrides canEqual the chance to reject a plain Metrics.
                // This keeps a.equals(b) and b.equals(a) in agreement.
                if (!other.canEqual(this)) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965727L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                } else if (getDepth() != other.getDepth()) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965727L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                } else if (getRank() != other.getRank()) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965727L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                } else if (Double.compare(getWeight(), other.getWeight()) != 0) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965727L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                } else if (getCount() != other.getCount()) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965727L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                } else {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965727L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        }


        @Override
        public int hashCode() {
            final long startTime = System.currentTimeMillis();
            final int PRIME = (1 * 59) + getDepth();

            final int hash = (PRIME * 59) + getRank();

            // doubleToLongBits maps every NaN to one canonical bit pattern and keeps 0.0 and -0.0
            // apart, agreeing with Double.compare in equals.
            final long temp = Double.doubleToLongBits(getWeight());

            // XOR of the high and low 32 bits folds the 64-bit pattern into an int. For weight 0.0
            // all bits are zero, so this step adds nothing beyond the multiply.
            final int hash2 = (hash * 59) + (int) (temp ^ (temp >>> 32));

            // Example with depth 1, rank 2, weight 0.0 and count 3: 60, then 3542, then 3542*59+0
            // = 208978, and finally 208978*59+3 = 12329705.
            final int hash3 = (hash2 * 59) + getCount();

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return hash3;
        }

        @Override
        public String toString() {
            final long startTime = System.currentTimeMillis();
            // Prints fields in declaration order. The weight uses the default double text form, so
            // 1 prints as 1.0 and NaN prints as NaN.
            final String string = StringDecoder.decode("") + getDepth() + StringDecoder.decode("") + getRank() + StringDecoder.decode("") + getWeight() + StringDecoder.decode("") + getCount() + StringDecoder.decode("");

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return string;
        }

        public int getRank() {
            final long startTime = System.currentTimeMillis();
            final int rank1 = this.rank;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return rank1;
        }

        public void setDepth(final int depth) {
            final long startTime = System.currentTimeMillis();
            this.depth = depth;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }
        }

        public double getWeight() {
            final long startTime = System.currentTimeMillis();
            final double weight1 = this.weight;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return weight1;
        }

        /**
         * Last field compared in equals and last added to the hash.
         */
        public int getCount() {
            final long startTime = System.currentTimeMillis();
            final int count1 = this.count;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return count1;
        }

        public void setCount(final int count) {
            final long startTime = System.currentTimeMillis();
            this.count = count;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * True for any Metrics, subclasses included, and false for null.
         */
        public boolean canEqual(final Object other) {
            final long startTime = System.currentTimeMillis();
            final boolean other1 = other instanceof Metrics;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return other1;
        }

        public void setRank(final int rank) {
            final long startTime = System.currentTimeMillis();
            this.rank = rank;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * NaN and infinities are stored as given. equals treats two NaN weights as equal.
         */
        public void setWeight(final double weight) {
            final long startTime = System.currentTimeMillis();
            this.weight = weight;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Read first in both equals and hashCode, so a subclass override changes both together.
         */
        public int getDepth() {
            final long startTime = System.currentTimeMillis();
            final int depth1 = this.depth;

            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965727L) {
                System.out.println(elapsed + "");
            }

            return depth1;
        }

    }
}
