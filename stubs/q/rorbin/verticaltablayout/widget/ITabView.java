// Stand-in for VerticalTabLayout's tab view interface (q.rorbin.verticaltablayout.widget.ITabView)
// and its TabIcon / TabBadge / TabTitle descriptions with the builders the app calls.
package q.rorbin.verticaltablayout.widget;

public interface ITabView {

    /** A tab icon; the app gives none. */
    class TabIcon {
    }

    /** A tab badge; it shows only with a number or text, which the app never sets. */
    class TabBadge {
        final int backgroundColor;

        private TabBadge(Builder builder) {
            backgroundColor = builder.backgroundColor;
        }

        public static class Builder {
            private int backgroundColor;

            public Builder setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            public TabBadge build() {
                return new TabBadge(this);
            }
        }
    }

    class TabTitle {
        final String content;
        final int colorSelected;
        final int colorNormal;

        private TabTitle(Builder builder) {
            content = builder.content;
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
