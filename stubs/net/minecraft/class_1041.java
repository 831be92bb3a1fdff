// Stand-in for the game (not served here): the window; it shows its title on standard output when the title changes.
package net.minecraft;

public class class_1041 {
	private String title = "";

	public void method_24286(String title) {
		if (title.equals(this.title)) return;
		this.title = title;
		System.out.println("Window title: " + title);
	}

	public String title() {
		return title;
	}
}
