CREATE TABLE store (
  store_id INTEGER NOT NULL,
  city VARCHAR(40),
  CONSTRAINT pk_store PRIMARY KEY (store_id)
);
CREATE TABLE sale (
  sale_id INTEGER NOT NULL,
  store_id INTEGER NOT NULL,
  amount DECIMAL(10,2),
  sold_on DATE,
  CONSTRAINT pk_sale PRIMARY KEY (sale_id),
  CONSTRAINT fk_sale_store FOREIGN KEY (store_id) REFERENCES store (store_id)
);
