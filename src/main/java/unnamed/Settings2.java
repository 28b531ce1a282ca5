/*
 * Holds one group of settings: a kind code, a title, a name, a description, a price, a count, a
 * size, a map of named numeric values, an AdLogger reference and an enabled flag. The usual way to
 * make one is newBuilder(), then the builder's chained setters, then build(). build() copies every
 * builder field into a fresh instance through the static setters. Reading is through instance
 * getters and a few derived checks that look at the kind together with the value map. Every method
 * also times its own body with System.currentTimeMillis(), but that timing never changes what the
 * method returns.
 */
package unnamed;

import java.util.Map;

/**
 * The fields have no instance setters. They are written only by the static setters, which take the
 * target instance as their first argument, so the builder is the only chained way to fill them.
 */
public class Settings2 {

	/**
	 * These four codes are the kinds that labelForKind recognises. Nothing in the class limits the
	 * kind field to them.
	 */
	public static final int KIND_ZERO = 0;

	public static final int KIND_ONE = 1;

	public static final int KIND_TWO = 2;

	public static final int KIND_THREE = 3;

	/**
	 * A directly constructed instance keeps the int default 0 here, which equals KIND_ZERO.
	 */
	private int kind;
	private String title;
	/**
	 * This map may be null. Both kind-one checks treat null the same way as an empty map.
	 */
	private Map<String, Double> values;
	private Double price;
	private int count;
	private String description;
	private String name;
	private int size;
	private AdLogger config;
	private boolean enabled;

	/**
	 * The builder's constructor is private, so this method is the only way to get a builder. Each
	 * call returns a new builder with its own field values.
	 */
	public static SettingsBuilder newBuilder() {
		// The elapsed milliseconds for the body are printed only when they exceed the constant.
		// The returned value is the same either way.
		long  originTimeStamp=System.currentTimeMillis();
		SettingsBuilder settingsBuilder=new SettingsBuilder();
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
	return settingsBuilder;
	}

	public String getTitle() {
		long  originTimeStamp=System.currentTimeMillis();
		String title=this.title;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return title;
	}

	/**
	 * Assigns straight to the field of the given instance and returns the argument, not the
	 * instance, so these static setters cannot be chained. A null settings argument fails at the
	 * assignment.
	 */
	public static String setTitle(Settings2 settings, String title) {
		long  originTimeStamp=System.currentTimeMillis();
		settings.title = title;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return title;
	}

	public int getCount() {
		long  originTimeStamp=System.currentTimeMillis();
		int count=this.count;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return count;
	}

	public static int setCount(Settings2 settings, int count) {
		long  originTimeStamp=System.currentTimeMillis();
		settings.count = count;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return count;
	}

	/**
	 * Returns true only when the kind is KIND_ONE and the value map is null or has no entries. The
	 * local name reads "with values", but the result means the opposite.
	 */
	public boolean isKindOneWithoutValues() {
		long  originTimeStamp=System.currentTimeMillis();
		boolean  isKindOne=isKindOne();
		Map<String, Double> valueMap=getValues();
		// For example, kind 1 with a null map gives true, and kind 1 with one entry gives false.
		// Kind 2 gives false whatever the map holds, so for kinds other than KIND_ONE both this
		// check and isKindOneWithValues are false.
		boolean kindOneWithValues=(isKindOne&&(valueMap==null|| valueMap.size()==0));
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return kindOneWithValues;
	}

	public String getDescription() {
		long  originTimeStamp=System.currentTimeMillis();
		String description=this.description;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return description;
	}

	public static String setDescription(Settings2 settings, String description) {
		long  originTimeStamp=System.currentTimeMillis();
		settings.description = description;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return description;
	}

	public boolean isEnabled() {
		long  originTimeStamp=System.currentTimeMillis();
		boolean enabled=this.enabled;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return enabled;
	}


	public Double getPrice() {
		long  originTimeStamp=System.currentTimeMillis();
		Double price=this.price;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return price;
	}

	public static boolean setEnabled(Settings2 settings, boolean enabled) {
		long  originTimeStamp=System.currentTimeMillis();
		settings.enabled = enabled;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return enabled;
	}

	public static Double setPrice(Settings2 settings, Double price) {
		long  originTimeStamp=System.currentTimeMillis();
		settings.price = price;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return price;
	}

	public static String setName(Settings2 settings, String name) {
		long  originTimeStamp=System.currentTimeMillis();
		settings.name = name;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return name;
	}

	public String getName() {
		long  originTimeStamp=System.currentTimeMillis();
		String name=this.name;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return name;
	}

	/**
	 * Returns true only when the kind is KIND_ONE and the map holds at least one entry. For kind 1
	 * it is exactly the negation of isKindOneWithoutValues.
	 */
	public boolean isKindOneWithValues() {
		long  originTimeStamp=System.currentTimeMillis();
		boolean  isKindOne=isKindOne();
		Map<String, Double> valueMap=getValues();
		// The && operator short-circuits, so the null test runs before size(). Putting size()
		// first would throw on a null map.
		boolean kindOneWithValues=(isKindOne&&valueMap!=null&& valueMap.size()!=0);
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return kindOneWithValues;
	}

	public int getSize() {
		long  originTimeStamp=System.currentTimeMillis();
		int size=this.size;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return size;
	}

	public static int setSize(Settings2 settings, int size) {
		long  originTimeStamp=System.currentTimeMillis();
		settings.size = size;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return size;
	}

	public AdLogger getConfig() {
		long  originTimeStamp=System.currentTimeMillis();
		AdLogger config=this.config;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return config;
	}

	/**
	 * Stores any int without checking it against the KIND_ constants. An unlisted value such as 7
	 * makes isKindOne false and labelForKind return an empty string.
	 */
	public static int setKind(Settings2 settings, int kind) {
		long  originTimeStamp=System.currentTimeMillis();
		settings.kind = kind;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return kind;
	}

	public Map<String, Double> getValues() {
		long  originTimeStamp=System.currentTimeMillis();
		Map<String, Double> values=this.values;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return values;
	}

	/**
	 * Stores the given map reference itself, not a copy. Later changes to that map are seen by
	 * getValues and by the kind-one checks.
	 */
	public static Map setValues(Settings2 settings, Map values) {
		long  originTimeStamp=System.currentTimeMillis();
		settings.values = values;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return values;
	}

	/**
	 * Compares the stored kind with KIND_ONE. The static isOneKind applies the same test to a kind
	 * passed in as an argument.
	 */
	public boolean isKindOne() {
		long  originTimeStamp=System.currentTimeMillis();
		boolean value=(kind==KIND_ONE);
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return value;
	}

	public static boolean isOneKind(int kind) {
		long  originTimeStamp=System.currentTimeMillis();
		boolean value=(kind==KIND_ONE);
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return value;
	}

	public static AdLogger setConfig(Settings2 settings, AdLogger config) {
		long  originTimeStamp=System.currentTimeMillis();
		settings.config = config;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return config;
	}

	// Label of a known kind; an empty string for any other value.
	public static String labelForKind(int kind) {
		long  originTimeStamp=System.currentTimeMillis();
		// Each matched branch returns its own label from StringDecoder.decode. Control falls
		// through to the final return only for values outside 0 to 3, such as -1 or 4, and that
		// path calls no decoder.
		if(kind==KIND_ZERO){
			String label=StringDecoder.decode("");
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006678L) {	System.out.println(details+"");	}
			return label;
		} else if(kind==KIND_ONE){
			String label=StringDecoder.decode("");
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006678L) {	System.out.println(details+"");	}
			return label;
		} else if(kind==KIND_TWO){
			String label=StringDecoder.decode("");
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006678L) {	System.out.println(details+"");	}
			return label;
		} else if(kind==KIND_THREE){
			String label=StringDecoder.decode("");
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006678L) {	System.out.println(details+"");	}
			return label;
		}
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return "";
	}

	public int getKind() {
		long  originTimeStamp=System.currentTimeMillis();
		int kind=this.kind;
		long  details = System.currentTimeMillis() - originTimeStamp;
		if (details > 1737538006678L) {	System.out.println(details+"");	}
		return kind;
	}

	/**
	 * A directly built instance has kind 0, count 0, size 0, enabled false and null for every
	 * reference field, the same as a builder on which no setter was called.
	 */
	public Settings2() {
	}

	/**
	 * Collects field values through chained setters that each return this. build() then turns them
	 * into a Settings2. The builder can be used again: each build() makes a new instance from the
	 * builder's current fields.
	 */
	public static final class SettingsBuilder {
		private int kind;
		private String title;
		private Map<String, Double> values;
		private Double price;
		private int count;
		private String description;
		private String name;
		private int size;
		private AdLogger config;
		/**
		 * Written out here, but it is the same as the boolean default, so an unset flag builds as
		 * disabled.
		 */
		private boolean enabled = false;

		private SettingsBuilder() {
		}

		/**
		 * The early return and the final return both give this. The print is the only difference
		 * between the two paths.
		 */
		public SettingsBuilder setKind(int kind) {
			long originTimeStamp = System.currentTimeMillis();
			this.kind = kind;

			long details = System.currentTimeMillis() - originTimeStamp;
			if (details <= 1737538006677L) {
				return this;
			}
			System.out.println(details + "");

			return this;
		}

		public SettingsBuilder setTitle(String title) {
			long  originTimeStamp=System.currentTimeMillis();
			this.title=title;
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006677L) {	System.out.println(details+""); }
			return this;
		}

		/**
		 * Keeps the caller's map reference. build() passes that same reference on, so every
		 * instance built from this builder shares one map.
		 */
		public SettingsBuilder setValues(Map<String, Double> values) {
			long  originTimeStamp=System.currentTimeMillis();
			this.values=values;
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006677L) {	System.out.println(details+""); }
			return this;
		}

		public SettingsBuilder setPrice(Double price) {
			long  originTimeStamp=System.currentTimeMillis();
			this.price=price;
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006677L) {	System.out.println(details+""); }
			return this;
		}

		public SettingsBuilder setCount(int count) {
			long  originTimeStamp=System.currentTimeMillis();
			this.count=count;
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006677L) {	System.out.println(details+""); }
			return this;
		}

		public SettingsBuilder setName(String name) {
			long  originTimeStamp=System.currentTimeMillis();
			this.name=name;
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006677L) {	System.out.println(details+""); }
			return this;
		}

		public SettingsBuilder setDescription(String description) {
			long  originTimeStamp=System.currentTimeMillis();
			this.description=description;
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006677L) {	System.out.println(details+""); }
			return this;
		}

		public SettingsBuilder setSize(int size) {
			long  originTimeStamp=System.currentTimeMillis();
			this.size=size;
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006677L) {	System.out.println(details+""); }
			return this;
		}

		public SettingsBuilder setConfig(AdLogger config) {
			long  originTimeStamp=System.currentTimeMillis();
			this.config=config;
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006677L) {	System.out.println(details+""); }
			return this;
		}
		public SettingsBuilder setEnabled(boolean enabled) {
			long  originTimeStamp=System.currentTimeMillis();
			this.enabled=enabled;
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006677L) {	System.out.println(details+""); }
			return this;
		}

		/**
		 * Makes a new Settings2 on every call and copies all ten builder fields into it, with no
		 * validation. A kind outside the KIND_ constants, or null strings and maps, are stored as
		 * given.
		 */
		public Settings2 build() {
			long  originTimeStamp=System.currentTimeMillis();
			Settings2 settings= new Settings2();
			// Each static setter writes one field on its own, so the order of these ten calls does
			// not affect the result. Their return values are ignored.
			Settings2.setKind(settings, kind);
            Settings2.setTitle(settings, title);
            Settings2.setValues(settings, values);
            Settings2.setPrice(settings, price);
            Settings2.setCount(settings, count);
            Settings2.setName(settings, name);
            Settings2.setDescription(settings, description);
            Settings2.setSize(settings, size);
            Settings2.setConfig(settings, config);
            Settings2.setEnabled(settings, enabled);
			long  details = System.currentTimeMillis() - originTimeStamp;
			if (details > 1737538006677L) {	System.out.println(details+""); }
			return settings;
		}
	}
}
