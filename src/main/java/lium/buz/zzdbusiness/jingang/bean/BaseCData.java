/*
 * A serializable holder of sixteen values, each with a plain getter and setter, plus a toString
 * built by concatenation. Only S behaves differently: it is stored as text but read back as an
 * int.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field makes previously serialized instances unreadable.
 */
public class BaseCData implements Serializable{
    private String M;
    private String P;
    /**
     * S is kept as a String even though getS returns an int, and setS accepts any text without
     * checking it.
     */
    private String S;
    private String C;
    private int F;
    private int Z;
    private int U;
    private String I;
    private String N;
    private long T;
    private int L;
    private String Y;
    private int TYPE;
    private String PRICE;
    private String PEE;
    private long FACE_TIME;

    public String getM() {
        return M;
    }

    public void setM(String M) {
        this.M = M;
    }

    public String getP() {
        return P;
    }

    public void setP(String P) {
        this.P = P;
    }

    /**
     * S is parsed on every call and never cached. Integer.parseInt throws NumberFormatException
     * when S is null (never set), empty or not a decimal integer: "12" gives 12, but "12.0"
     * throws.
     */
    public int getS() {
        return Integer.parseInt(S);
    }

    public void setS(String S) {
        this.S = S;
    }

    public String getC() {
        return C;
    }

    public void setC(String C) {
        this.C = C;
    }

    public int getF() {
        return F;
    }

    public void setF(int F) {
        this.F = F;
    }

    public int getZ() {
        return Z;
    }

    public void setZ(int Z) {
        this.Z = Z;
    }

    public int getU() {
        return U;
    }

    public void setU(int U) {
        this.U = U;
    }

    public String getI() {
        return I;
    }

    public void setI(String I) {
        this.I = I;
    }

    public String getN() {
        return N;
    }

    public void setN(String N) {
        this.N = N;
    }

    public long getT() {
        return T;
    }

    public void setT(long T) {
        this.T = T;
    }

    public int getL() {
        return L;
    }

    public void setL(int L) {
        this.L = L;
    }

    public String getY() {
        return Y;
    }

    public void setY(String Y) {
        this.Y = Y;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getPEE() {
        return PEE;
    }

    public void setPEE(String PEE) {
        this.PEE = PEE;
    }

    public long getFACE_TIME() {
        return FACE_TIME;
    }

    public void setFACE_TIME(long FACE_TIME) {
        this.FACE_TIME = FACE_TIME;
    }

    @Override
    public String toString() {
        // Null String fields print as the text null inside the quotes, for example M='null'. The
        // int and long fields print 0 when they were never set.
        return "BaseCData{" +
                "M='" + M + '\'' +
                ", P='" + P + '\'' +
                ", S='" + S + '\'' +
                ", F=" + F +
                ", Z=" + Z +
                ", U=" + U +
                ", I='" + I + '\'' +
                ", N='" + N + '\'' +
                ", T=" + T +
                ", L=" + L +
                ", Y='" + Y + '\'' +
                ", TYPE=" + TYPE +
                ", PRICE='" + PRICE + '\'' +
                ", PEE='" + PEE + '\'' +
                '}';
    }
}
