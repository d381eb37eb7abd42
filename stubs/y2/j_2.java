package y2;

// Stand-in for an empty Mobile Ads SDK marker interface (implemented by app.ads.client.PlaceholderListener).
public interface j_2 {
}
