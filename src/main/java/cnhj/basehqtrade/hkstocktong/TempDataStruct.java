/*
 * A plain holder that pairs a stock's code, name, price, change and type strings with display
 * colours for four of them.
 */
package cnhj.basehqtrade.hkstocktong;

class TempDataStruct
{
    public String _sStockCode;
    public String _sStockName;
    public String _sStockPrice;
    public String _sStockUpDown;
    public String _sStockType;

    public int _nStockCodeColor;
    public int _nStockNameColor;
    public int _nStockPriceColor;
    public int _nStockUpDownColor;
}
